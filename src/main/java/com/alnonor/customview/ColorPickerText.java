/*
 * Only the count and the swatch drawing are replaced; construction, marking and click handling
 * come from ColorPicker.
 */
package com.alnonor.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.alnonor.model.TextStyle;
import com.alnonor.util.MemeConstants;

/**
 * The ColorPicker row over MemeConstants.textStyles; the listener gets the style's position. Each
 * swatch is filled with the text colour and ringed with the border colour, a quarter of the
 * style's border size thick, so styles without a border show no ring.
 */
public class ColorPickerText extends ColorPicker {

    public ColorPickerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCount() {
        return MemeConstants.textStyles.length;
    }

    @Override
    protected GradientDrawable createSwatch(int position) {
        TextStyle style = MemeConstants.textStyles[position];
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(style.color);
        // Integer division: a border size of 10 gives a 2 px ring, and any size below 4 gives no
        // ring, just as 0 does.
        swatch.setStroke(style.borderSize / 4, style.border);
        return swatch;
    }
}
