/*
 * Measures a VideoView so it keeps the aspect ratio passed to setHeightWidth. It starts from the
 * size the parent allows and shrinks one side to fit the ratio. Until both stored dimensions are
 * positive, it keeps the parent's default size.
 */
package com.alnonor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView
{

	private int mVideoWidth;
	private int mVideoHeight;

	public CustomVideoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public CustomVideoView(Context context)
	{
		super(context);
	}

	/**
	 * Height comes first in the arguments. The new ratio applies at the next measure pass.
	 */
	public void setHeightWidth(int vidHeight, int vidWidth)
	{
		mVideoWidth = vidWidth;
		mVideoHeight = vidHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width=getDefaultSize(mVideoWidth,widthMeasureSpec);
		int height=getDefaultSize(mVideoHeight,heightMeasureSpec);
		if(mVideoWidth>0&&mVideoHeight>0)
		{
			// Example: a 1920x1080 video in a 1000x1000 space gives 1920*1000 > 1000*1080, so
			// height becomes 1000*1080/1920 = 562.
			if(mVideoWidth*height>width*mVideoHeight)
			{
				height=width*mVideoHeight/mVideoWidth;
			}
			else if(mVideoWidth*height<width*mVideoHeight)
			{
				width=height*mVideoWidth/mVideoHeight;
			}
		}
		setMeasuredDimension(width,height);
	}

}
