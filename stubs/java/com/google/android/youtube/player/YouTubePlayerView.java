package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which needs YouTube's
 * own app and servers and is not served by the registry: only the members the app calls. Gives a player
 * at once; the player cannot play, so the view shows the id of the video it was asked to load.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        // The API key is ignored here, and success is always reported at once with wasRestored
        // false, unlike the YouTube API, which checks the key and can report a failure.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                setText(videoId);
            }
        }, false);
    }
}
