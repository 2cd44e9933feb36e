/*
 * Only measurement is changed; drawing is the View default, its background.
 */
package com.alnonor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Strip placed in the layout where the system status bar is drawn. It is as tall as the status
 * bar, and HomeActivity.setStatusBarColor sets its background.
 */
public class CustomStatusBarView extends View {

    public CustomStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The platform's status_bar_height dimen is looked up by name. If the lookup finds nothing
        // the strip measures 0 tall, and the width follows the parent's spec as usual.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
