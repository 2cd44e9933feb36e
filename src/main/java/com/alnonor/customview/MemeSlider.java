/*
 * Draws a filled marker shape of a fixed size chosen by slider type. CURRENT gets an opaque white
 * five-point outline. FROM and TO get a four-sided shape with one slanted edge, in another fixed
 * colour. Only the four-argument constructor sets the type, sizes, path and paint that onDraw
 * relies on.
 */
package com.alnonor.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MemeSlider extends View
{
	int height, width;
	Paint paint;
	Path path;
	MemeSliderType sliderType;

	public enum MemeSliderType
	{
		CURRENT, FROM, TO
	}

	public MemeSlider(Context context, MemeSliderType sliderType, int height, int width)
	{
		super(context);
		init(context, sliderType, height, width);
	}

	public MemeSlider(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MemeSlider(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	private void init(Context context, MemeSliderType type, int height, int width)
	{
		this.height = height;
		this.width = width;

		this.sliderType = type;

		path = new Path();
		paint = new Paint();

		paint.setColor(type == MemeSliderType.CURRENT ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#FFB739F3"));

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		path.reset();

		// The stored height supplies x coordinates and width the y ones. Example: height 30 and
		// width 60 give the CURRENT points (0,0), (30,60), (30,40), (15,60), (0,20).
		if (sliderType == MemeSliderType.CURRENT)
		{
			path.moveTo(0, 0);
			path.lineTo(height, width);
			path.lineTo(height, Math.round(width * 0.66f));
			path.lineTo(Math.round(height * 0.5f), width);
			path.lineTo(0, Math.round(width * 0.33f));
			path.lineTo(0, 0);
		}
		else if (sliderType == MemeSliderType.FROM)
		{
			// FROM slants its top edge from a third of the way down on the left up to the top on
			// the right. TO, below, mirrors this.
			path.moveTo(0, Math.round(width * 0.33f));
			path.lineTo(height, 0);
			path.lineTo(height, width);
			path.lineTo(0, width);
			path.lineTo(0, Math.round(width * 0.33f));
		}
		else
		{
			path.moveTo(0, 0);
			path.lineTo(height, Math.round(width * 0.33f));
			path.lineTo(height, width);
			path.lineTo(0, width);
			path.lineTo(0, 0);
		}

		canvas.drawPath(path, paint);

	}
}
