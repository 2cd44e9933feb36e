/*
 * A page transformer that cancels the pager's slide so pages stay in place. The page leaving to
 * the left turns up to 90° about its top-left corner while it fades. The next page sits fully
 * opaque beneath it, and pages farther away are hidden.
 */
package com.alnonor.customview;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FadeOutTransformation implements ViewPager.PageTransformer
{
	@Override
	public void transformPage(View view, float position)
	{
		view.setTranslationX(-position * view.getWidth());
		view.setPivotX(0.0f);
		view.setPivotY(0.0f);

		if (position < -1.0f)
		{
			view.setAlpha(0.0f);
		}
		else if (position <= 0.0f)
		{
			// Example: position -0.5 gives a 45° turn and alpha 0.5.
			view.setRotation(90.0f * Math.abs(position));
			view.setAlpha(1.0f - Math.abs(position));
		}
		else if (position <= 1.0f)
		{
			view.setRotation(0);
			view.setAlpha(1.0f);
		}

		else
		{
			view.setAlpha(0.0f);
		}
	}
}
