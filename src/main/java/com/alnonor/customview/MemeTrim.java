package com.alnonor.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A View whose constructors only pass through to View and whose init(length, frames) has no
 * effect, so it shows nothing beyond what View itself draws.
 */
public class MemeTrim extends View {


    public MemeTrim(Context context)
    {
        super(context);
    }

    public MemeTrim(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MemeTrim(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void init(int length, int frames)
    {
    }
}
