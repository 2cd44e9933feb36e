/*
 * Holds no progress of its own: each draw reads getLevel() and the current bounds. Level and alpha
 * changes only invalidate, so the next draw picks them up.
 */
package com.alnonor.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Progress image for Fresco drawees. Fresco reports download progress as the drawable level,
 * 0 to 10000, and this draws a ring in the centre whose arc covers that share of the circle.
 */
public class CustomProgressDrawable extends Drawable {
    private static final int TRACK_COLOR = 0x55FFFFFF;
    private static final int PROGRESS_COLOR = Color.WHITE;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingBounds = new RectF();
    /**
     * Alpha is kept apart from the paint because draw sets the paint colour, which also overwrites
     * the paint's alpha.
     */
    private int mAlpha = 255;

    public CustomProgressDrawable() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells the framework that the look changed with the level.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The ring scales with the image: its radius is a tenth of the shorter side.
        float radius = Math.min(bounds.width(), bounds.height()) / 10f;
        // For example, 200 by 100 bounds give radius 10, a 20 px square centred on the image, and
        // a 2.5 px stroke.
        mRingBounds.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        mPaint.setStrokeWidth(radius / 4f);

        mPaint.setColor(TRACK_COLOR);
        // setColor has just reset alpha to the colour's own 0x55. It is scaled by the drawable
        // alpha, for example 85 * 128 / 255 = 42 at half alpha.
        mPaint.setAlpha(Color.alpha(TRACK_COLOR) * mAlpha / 255);
        canvas.drawOval(mRingBounds, mPaint);

        mPaint.setColor(PROGRESS_COLOR);
        mPaint.setAlpha(mAlpha);
        // Clockwise from twelve o'clock, e.g. level 2500 draws a quarter.
        canvas.drawArc(mRingBounds, -90f, 360f * getLevel() / 10000f, false, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the ring never covers the whole bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
