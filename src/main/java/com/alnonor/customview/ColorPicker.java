/*
 * State lives in the child views themselves. A swatch's index among the children is its position,
 * and its alpha shows whether it is marked, so no selected index is stored.
 */
package com.alnonor.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alnonor.util.MemeConstants;

/**
 * A row of round swatches built in code, one per MemeConstants.colors entry; the meme editor picks
 * its canvas colour here. The first swatch starts marked. A tap marks that swatch and hands its
 * position to the listener.
 */
public class ColorPicker extends LinearLayout {
    private static final float UNMARKED_ALPHA = 0.4f;
    private OnPickListener mListener;

    public interface OnPickListener {
        void onPick(int position);
    }

    /**
     * Builds the swatches through getCount() and createSwatch(), so a subclass overriding them
     * must not rely on its own fields there.
     */
    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Swatches are 32 dp across, for example 64 px at density 2.0.
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getCount(); i++) {
            final int position = i;
            View swatch = new View(context);
            swatch.setBackground(createSwatch(i));
            // Marking the first swatch matches CreateMemeFragment, whose canvas colour starts as
            // colors[0].
            swatch.setAlpha(i == 0 ? 1f : UNMARKED_ALPHA);
            swatch.setOnClickListener(v -> pick(position));
            LayoutParams params = new LayoutParams(size, size);
            // An eighth of the size on every side, 4 dp, so neighbouring swatches sit 8 dp apart.
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            addView(swatch, params);
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        mListener = listener;
    }

    protected int getCount() {
        return MemeConstants.colors.length;
    }

    protected GradientDrawable createSwatch(int position) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(MemeConstants.colors[position]);
        return swatch;
    }

    private void pick(int position) {
        // Every child is walked, so no other views may be added to this layout, or positions and
        // marks would no longer line up.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == position ? 1f : UNMARKED_ALPHA);
        }
        // A pick made before a listener is set still updates the marks but reports nothing.
        if (mListener != null) {
            mListener.onPick(position);
        }
    }
}
