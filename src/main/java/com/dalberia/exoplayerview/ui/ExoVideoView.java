/*
 * play builds the player lazily and binds it to the texture, the size listener and the controls,
 * then loads and starts the source. releasePlayer undoes all of that, so the next play builds a
 * new player. pause and resume pair through mPausedWhilePlaying, so resume never starts a video
 * that was already paused. The controller display mode gates every path that shows the controls,
 * and touches reach onTouchEvent only while the controls are hidden.
 */
package com.dalberia.exoplayerview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dalberia.exoplayerview.media.SimpleMediaSource;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Video view for layouts: a texture in a frame that keeps the video's aspect ratio, with an
 * ExoVideoPlaybackControlView on top. The player is built by the first play() and lives until
 * releasePlayer(); getPlayer() is null outside that span. A tap shows the controls unless the
 * controller display mode is 0.
 */
public class ExoVideoView extends FrameLayout {

    private final AspectRatioFrameLayout mContentFrame;
    private final TextureView mTextureView;
    private final ExoVideoPlaybackControlView mController;
    private SimpleExoPlayer mPlayer;
    /**
     * 0 until setControllerDisplayMode is called, so the controls stay off by default.
     */
    private int mControllerDisplayMode;
    /**
     * Set when pause() stops a playing video, so resume() starts only what pause() stopped.
     */
    private boolean mPausedWhilePlaying;

    private final Player.Listener mVideoSizeListener = new Player.Listener() {
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Width times the pixel aspect ratio over height: 1920x1080 with square pixels gives
            // about 1.78. A zero height falls back to a square frame rather than dividing by zero.
            mContentFrame.setAspectRatio(videoSize.height == 0 ? 1f
                    : videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height);
        }
    };

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentFrame = new AspectRatioFrameLayout(context);
        mTextureView = new TextureView(context);
        mContentFrame.addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mContentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mController = new ExoVideoPlaybackControlView(context);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SimpleExoPlayer getPlayer() {
        return mPlayer;
    }

    public ExoVideoPlaybackControlView getController() {
        return mController;
    }

    /**
     * Replaces whatever was playing with this source. The same player is kept, so its listeners,
     * repeat mode and volume stay as they were.
     */
    public void play(SimpleMediaSource mediaSource, boolean playWhenReady) {
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(getContext()).build();
            // The texture view is created once in the constructor, so the player can bind to it
            // straight away.
            mPlayer.setVideoTextureView(mTextureView);
            mPlayer.addListener(mVideoSizeListener);
            mController.setPlayer(mPlayer);
        }
        // Each play goes through createMediaSource, so every source reads through the disk cache.
        mPlayer.setMediaSource(mediaSource.createMediaSource(getContext()));
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(playWhenReady);
        // A new video clears any pending resume left by an earlier pause.
        mPausedWhilePlaying = false;
    }

    public void pause() {
        // Only a player set to play counts, so pausing a video that is already paused leaves
        // resume nothing to start.
        if (mPlayer != null && mPlayer.getPlayWhenReady()) {
            mPlayer.setPlayWhenReady(false);
            mPausedWhilePlaying = true;
        }
    }

    public void resume() {
        if (mPlayer != null && mPausedWhilePlaying) {
            mPlayer.setPlayWhenReady(true);
        }
        // Cleared either way, so a second resume does nothing.
        mPausedWhilePlaying = false;
    }

    /**
     * Stops loading and playing but keeps the source, so the player can be prepared again.
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public void releasePlayer() {
        if (mPlayer != null) {
            // The controls drop their listener before the release, so they never touch a released
            // player.
            mController.setPlayer(null);
            mPlayer.release();
            // Null means the next play must build a new player; getPlayer returns null until then.
            mPlayer = null;
        }
    }

    /**
     * Plays on from the current position when another screen returns, preparing a stopped player
     * again first.
     */
    public void playVideoOnActivityResult() {
        if (mPlayer != null) {
            // After stop the player is idle and must be prepared before it can play again.
            if (mPlayer.getPlaybackState() == Player.STATE_IDLE) {
                mPlayer.prepare();
            }
            mPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * 0 keeps the controls off; any other mode lets them show.
     */
    public void setControllerDisplayMode(int mode) {
        mControllerDisplayMode = mode;
        if (mode == 0) {
            // Setting the mode to 0 also hides controls that are already on screen.
            mController.hide();
        }
    }

    /**
     * One of the AspectRatioFrameLayout.RESIZE_MODE_* values.
     */
    public void setResizeMode(int resizeMode) {
        mContentFrame.setResizeMode(resizeMode);
    }

    public void setControllerHideOnTouch(boolean hideOnTouch) {
        mController.setHideOnTouch(hideOnTouch);
    }

    public void setControllerVisibilityListener(ExoVideoPlaybackControlView.VisibilityListener listener) {
        mController.setVisibilityListener(listener);
    }

    public void showController() {
        if (mControllerDisplayMode != 0) {
            mController.show();
        }
    }

    public void hideController() {
        mController.hide();
    }

    /**
     * Reached only while the controls are hidden, since visible controls keep their taps.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event of a tap is claimed; in mode 0 nothing is claimed, so the touch
        // passes on to the views behind.
        if (mControllerDisplayMode == 0 || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        mController.show();
        return true;
    }
}
