/*
 * Every touch goes through the GestureDetector first. The inner listener's callbacks fire from
 * inside that call and set mIsLongPressed, which onTouch then reads on the same event to close the
 * long press.
 */
package com.alnonor.customview;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports flings by direction and a long press as a down/up pair. A fling
 * goes to the axis it moved further along; after a long press the release reports
 * onLongPressUp and no fling.
 */
public abstract class OnFlingListener implements View.OnTouchListener {
    private final GestureDetector mGestureDetector;
    /**
     * True from the long-press callback until the next up or cancel; only onTouch clears it.
     */
    private boolean mIsLongPressed;

    public OnFlingListener(Activity activity) {
        mGestureDetector = new GestureDetector(activity, new GestureListener());
    }

    public abstract void onRightToLeft();

    public abstract void onLeftToRight();

    public abstract void onTopToBottom();

    public abstract void onBottomToTop();

    public abstract void onLongPressDown();

    public abstract void onLongPressUp();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector is fed before the flag is checked, so it also sees the up event.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A cancel, for example when a parent takes the gesture, also ends the long press, so
        // every onLongPressDown is paired with an onLongPressUp.
        if (mIsLongPressed && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mIsLongPressed = false;
            onLongPressUp();
            return true;
        }
        return handled;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down keeps the rest of the gesture coming.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mIsLongPressed = true;
            onLongPressDown();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The detector can report a fling without its starting event; such a fling is dropped.
            if (e1 == null) {
                return false;
            }
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();
            // Ties go to the vertical branch, so a move of 30 px right and 30 px down reports
            // onTopToBottom. Y grows downward, so a positive deltaY means top to bottom.
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                if (deltaX < 0) {
                    onRightToLeft();
                } else {
                    onLeftToRight();
                }
            } else if (deltaY > 0) {
                onTopToBottom();
            } else {
                onBottomToTop();
            }
            return true;
        }
    }
}
