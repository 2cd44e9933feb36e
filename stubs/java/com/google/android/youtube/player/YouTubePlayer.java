package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which needs YouTube's
 * own app and servers and is not served by the registry: only the members the app calls. A player that
 * a {@link Provider} hands to its listener once initialized.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    /**
     * Gives players to listeners.
     */
    interface Provider {
        void initialize(String apiKey, OnInitializedListener listener);
    }

    /**
     * Told whether a provider could give a player.
     */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
