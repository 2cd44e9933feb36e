/*
 * Two image buttons share one click handler: the centre one toggles the attached player, and the
 * corner one reports to the ControllerCallback. A Player.Listener redraws the centre icon whenever
 * play-when-ready changes. setPlayer registers that listener and removes it when the player
 * changes. show and hide change the visibility and notify the VisibilityListener; ExoVideoView
 * drives them, and this view's own touch handling hides it and swallows taps.
 */
package com.dalberia.exoplayerview.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.Player;

/**
 * Controls laid over an ExoVideoView: a play/pause button in the middle and a full-screen icon in
 * the bottom corner. It starts hidden; the video view shows it on a tap, and a tap on it hides it
 * again unless hiding on touch is off. Every change of visibility goes to the VisibilityListener.
 */
public class ExoVideoPlaybackControlView extends FrameLayout implements View.OnClickListener {

    private final ImageButton mPlayPauseButton;
    private final ImageButton mFullScreenButton;
    private Player mPlayer;
    private VisibilityListener mVisibilityListener;
    private ControllerCallback mControllerCallback;
    /**
     * True by default, so a tap on the shown controls hides them.
     */
    private boolean mHideOnTouch = true;

    /**
     * Kept in one field so that setPlayer can remove the same instance it added.
     */
    private final Player.Listener mPlayerListener = new Player.Listener() {
        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updatePlayPauseButton();
        }
    };

    public ExoVideoPlaybackControlView(Context context) {
        super(context);
        mPlayPauseButton = addButton(Gravity.CENTER);
        mFullScreenButton = addButton(Gravity.BOTTOM | Gravity.END);
        mFullScreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        // Sets the play icon before any player is attached, since no player reads as not playing.
        updatePlayPauseButton();
        // Hidden at start; showing the controls is left to the owning video view.
        setVisibility(GONE);
    }

    private ImageButton addButton(int gravity) {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setControllerCallback(ControllerCallback controllerCallback) {
        mControllerCallback = controllerCallback;
    }

    public void hideFullScreenIcon() {
        mFullScreenButton.setVisibility(GONE);
    }

    void setVisibilityListener(VisibilityListener visibilityListener) {
        mVisibilityListener = visibilityListener;
    }

    void setHideOnTouch(boolean hideOnTouch) {
        mHideOnTouch = hideOnTouch;
    }

    /**
     * The button follows this player's play/pause state; null detaches the controls.
     */
    void setPlayer(Player player) {
        if (mPlayer != null) {
            // Detaching from the old player first stops it from redrawing this button after a
            // switch.
            mPlayer.removeListener(mPlayerListener);
        }
        mPlayer = player;
        if (mPlayer != null) {
            mPlayer.addListener(mPlayerListener);
        }
        updatePlayPauseButton();
    }

    /**
     * Tells the listener only on a real change, so a listener may call show or hide itself.
     */
    void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (mVisibilityListener != null) {
                mVisibilityListener.onVisibilityChange(VISIBLE);
            }
        }
    }

    void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (mVisibilityListener != null) {
                mVisibilityListener.onVisibilityChange(GONE);
            }
        }
    }

    private void updatePlayPauseButton() {
        // Shows pause while playWhenReady is set, even while the player is still buffering.
        boolean playing = mPlayer != null && mPlayer.getPlayWhenReady();
        mPlayPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    /**
     * Play restarts an ended video and prepares a stopped one again.
     */
    private void togglePlayback() {
        // An ended video counts as not playing even when playWhenReady is still set, so a tap
        // starts it again rather than pausing it.
        boolean play = !mPlayer.getPlayWhenReady() || mPlayer.getPlaybackState() == Player.STATE_ENDED;
        if (play && mPlayer.getPlaybackState() == Player.STATE_IDLE) {
            // An idle player, stopped or failed, has no loaded media until it is prepared again.
            mPlayer.prepare();
        } else if (play && mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            // Seeking to 0 moves an ended player back to the start so that it can play.
            mPlayer.seekTo(0);
        }
        mPlayer.setPlayWhenReady(play);
    }

    @Override
    public void onClick(View v) {
        // The full-screen tap works even with no player attached; the play button does nothing
        // then.
        if (v == mFullScreenButton) {
            if (mControllerCallback != null) {
                mControllerCallback.onFullScreenIconClicked();
            }
        } else if (mPlayer != null) {
            togglePlayback();
        }
    }

    /**
     * Taps on the visible controls stay here, so they never reach the video view below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on the first finger down of a gesture, so one tap hides the controls once.
        if (mHideOnTouch && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            hide();
        }
        // Consumes every event, including when hiding is off.
        return true;
    }

    /**
     * Told View.VISIBLE or View.GONE each time the controls appear or go.
     */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
