/*
 * Adds nothing to ViewFlipper; the two-argument constructor is the one the layout inflater calls
 * when the view is declared in XML.
 */
package com.alnonor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * Slide carousel of the onboarding switcher; flipping, animations and touch handling are the
 * ViewFlipper's own.
 */
public class AViewFlipper extends ViewFlipper {

    public AViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
