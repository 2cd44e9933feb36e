/*
 * Plays one video in a full-screen player. onCreate reads the video id from the launching intent's
 * "VIDEO_ID" extra and binds the player view. It then starts player initialization with the API
 * key string, or finishes at once if the id is missing or blank. On success the video is loaded
 * unless the player restored its own state. On a recoverable failure an error dialog is shown, and
 * its return through onActivityResult starts initialization again. Back press reports result code
 * 100 to the caller before finishing.
 */
package com.alnonor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.alnonor.R;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private String videoId;

    @BindView(R.id.youtube_player)
    YouTubePlayerView youTubePlayerView;

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_youtube_video_view);

        if (getIntent() != null && getIntent().getExtras() != null) {
            videoId = getIntent().getExtras().getString("VIDEO_ID");
        }
        // Binding has to come before init(), because init() calls initialize on youTubePlayerView,
        // which this bind fills in.
        ButterKnife.bind(this);

        if (videoId != null && videoId.trim().length() > 0) {
            init();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(100);
        finish();
    }

    private void init() {
        youTubePlayerView.initialize(getString(R.string.you_tube_api_key), this);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // A failure that is not user recoverable shows nothing, so the activity stays open without
        // a video.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true the player has resumed its previous video and position, so
        // calling loadVideo again would restart it.
        if (!wasRestored) {
            try {
                player.loadVideo(videoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so initialization is retried for any result code,
        // including when the user dismissed the dialog.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            init();
        }
    }
}
