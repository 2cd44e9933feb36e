/*
 * A TextView that loads the heavy font from app assets in every constructor. The load is skipped
 * in the layout editor, so previews keep the default typeface.
 */
package com.alnonor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView
{

	public HTextView(Context context)
	{
		super(context);
		setCustomTypeFace(context);
	}

	public HTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomTypeFace(context);
	}

	public HTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomTypeFace(context);
	}

	private void setCustomTypeFace(Context context)
	{
		if (!isInEditMode())
		{
			// A new Typeface is built from assets on each construction. createFromAsset throws if
			// the asset path is missing.
			Typeface mTypeFace = Typeface.createFromAsset(context.getAssets(),"fonts/visbycf_heavy.otf");
			setTypeface(mTypeFace);
		}
	}

}
