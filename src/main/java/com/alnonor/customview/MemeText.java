/*
 * A View that paints editable, possibly multi-line text at a position relative to the canvas, with
 * an optional outline. It keeps in mRect the box the text filled on the last draw. Each setter
 * stores a value and mostly repaints. draw derives the text size from the canvas height, paints an
 * outline pass then a fill pass, recomputes mRect, and frames it when the text is active. copy
 * yields a view with the same settings and its own Rect.
 */
package com.alnonor.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alnonor.util.MemeConstants;

public class MemeText extends View
{

	private String mText;
	private int mColor, mSize, mBorderSize, mBorderColor;
	private boolean mBorder, isActive;
	private Typeface mFont;
	private float relX, relY;
	private Rect mRect;
	/**
	 * Padding in pixels added on the left, right and bottom of the text box.
	 */
	private static final int RECT_OFFSET=5;

	public MemeText copy()
	{
		MemeText text=new MemeText(getContext());
		text.mText=mText;
		text.mColor=mColor;
		text.mSize=mSize;
		text.mBorder=mBorder;
		text.mBorderSize=mBorderSize;
		text.mBorderColor=mBorderColor;
		text.mFont=mFont;
		text.relX=relX;
		text.relY=relY;
		text.mRect=new Rect(mRect);
		text.isActive=isActive;
		return text;
	}

	public void setmText(String mText)
	{
		this.mText = mText;
		invalidate();
	}

	public String getmText()
	{
		return mText;
	}

	public int getmBorderSize()
	{
		return mBorderSize;
	}

	/**
	 * There is no invalidate here, so a new outline width shows only on the next repaint.
	 */
	public void setmBorderSize(int mBorderSize)
	{
		this.mBorderSize = mBorderSize;
	}

	public void setmColor(int mColor)
	{
		this.mColor = mColor;
		invalidate();
	}

	public int getmColor()
	{
		return mColor;
	}

	public void setmSize(int mSize)
	{
		this.mSize = mSize;
		invalidate();
	}

	public int getmSize()
	{
		return mSize;
	}

	public void setmBorder(boolean border)
	{
		mBorder = border;
		invalidate();
	}

	public boolean getmBorder()
	{
		return mBorder;
	}

	public void setmBorderColor(int mBorderColor)
	{
		this.mBorderColor = mBorderColor;
		invalidate();
	}

	public int getmBorderColor()
	{
		return mBorderColor;
	}

	public void setmFont(Typeface mFont)
	{
		this.mFont = mFont;
		invalidate();
	}

	public Typeface getmFont()
	{
		return mFont;
	}

	public void setRelX(float relX)
	{
		this.relX = relX;
		invalidate();
	}

	public void setRelY(float relY)
	{
		this.relY = relY;
		invalidate();
	}

	public float getRelX()
	{
		return relX;
	}

	public float getRelY()
	{
		return relY;
	}

	public boolean isActive()
	{
		return isActive;
	}

	public void setActive(boolean active)
	{
		isActive = active;
		invalidate();
	}

	/**
	 * Returns the live Rect, which draw overwrites in place on each pass.
	 */
	public Rect getmRect()
	{
		return mRect;
	}

	public MemeText(Context context)
	{
		super(context);
		init();
	}

	public MemeText(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public MemeText(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		relX = 0.5f;
		relY = 0.5f;
		mText = "My text";
		mColor = Color.parseColor("#ffffff");
		mSize = 80;
		mBorder = false;
		mBorderSize = 12;
		mBorderColor = Color.parseColor("#ffffff");
		// The default font is the first entry of MemeConstants.fonts, so that array must not be
		// empty.
		mFont = Typeface.createFromAsset(getResources().getAssets(), MemeConstants.fonts[0]);
		mRect = new Rect();
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Splitting an empty string yields one empty line, so the loops below still run once.
		String lines[] = mText.split("\n");

		int x = Math.round(relX * canvas.getWidth());
		int y = Math.round(relY * canvas.getHeight());
		// Example: canvas height 1200 and mSize 80 give 1200*81/6/200 = 81 pixels.
		int textSize = Math.round((float) canvas.getHeight() * (mSize + 1) / 6f / 200);

		// The stroked outline is drawn first so the fill pass below covers its inner half. x is
		// the horizontal centre of every line, and y is the first baseline.
		if (mBorder)
		{
			Paint paint = new Paint();
			paint.setColor(mBorderColor);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(textSize);
			paint.setTypeface(mFont);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(mBorderSize);

			int lineY = y;

			for (String line: lines)
			{
				canvas.drawText(line, x, lineY, paint);
				lineY += -paint.ascent() + paint.descent();
			}

		}

		Paint paint = new Paint();
		paint.setColor(mColor);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(textSize);
		paint.setTypeface(mFont);

		int lineY = y;

		for (int i = 0; i < lines.length; i++)
		{
			String line = lines[i];
			canvas.drawText(line, x, lineY, paint);

			// The advance is skipped after the last line, which leaves lineY on the final
			// baseline; that becomes the box bottom.
			if (i!=lines.length-1)
				lineY += -paint.ascent() + paint.descent();
		}

		Rect rect = new Rect();
		int width = 0;
		int top=0;
		for (int i = 0; i < lines.length; i++)
		{
			paint.getTextBounds(lines[i], 0, lines[i].length(), rect);
			width = Math.max(width, (int) paint.measureText(lines[i]));
			// Only the first line sets top, as the first baseline minus that line's bound height.
			if (i==0)
				top=y-rect.height();
		}

		// bounding box around all lines, widened by the border stroke if any
		if (mBorder)
			mRect.set(x - width / 2 - RECT_OFFSET - mBorderSize/2, top - mBorderSize/2, x + width / 2 + RECT_OFFSET + mBorderSize/2, lineY + RECT_OFFSET + mBorderSize/2);
		else
			mRect.set(x - width / 2 - RECT_OFFSET, top, x + width / 2 + RECT_OFFSET, lineY + RECT_OFFSET);

		// The frame is a 1px white stroke and is skipped for empty text.
		if (isActive && !mText.isEmpty())
		{
			Paint tmp=new Paint();
			tmp.setColor(Color.WHITE);
			tmp.setStrokeWidth(1f);
			tmp.setStyle(Paint.Style.STROKE);
			canvas.drawRect(mRect, tmp);
		}

		super.draw(canvas);
	}


}
