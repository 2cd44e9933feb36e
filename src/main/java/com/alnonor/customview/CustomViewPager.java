/*
 * A ViewPager that reports when the user drags past its first or last page. onInterceptTouchEvent
 * records the x of each touch-down. On the first or last page, onTouchEvent compares the release x
 * with that value and calls the matching listener method. Both methods then hand the event to the
 * normal ViewPager handling.
 */
package com.alnonor.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager
{
	OnSwipeOutListener swipeOutListener;
	float touchStartX;

	public CustomViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomViewPager(Context context)
	{
		super(context);
	}

	public void setOnSwipeOutListener(OnSwipeOutListener swipeOutListener)
	{
		this.swipeOutListener = swipeOutListener;
	}

	private void onSwipeOutAtStart()
	{
		if (swipeOutListener != null)
			this.swipeOutListener.onSwipeOutAtStart();
	}

	private void onSwipeOutAtEnd()
	{
		if (swipeOutListener != null)
			this.swipeOutListener.onSwipeOutAtEnd();
	}

	public interface OnSwipeOutListener
	{
		public void onSwipeOutAtStart();
		public void onSwipeOutAtEnd();
	}

	/**
	 * Recording here catches the touch-down even when a child view consumes it, which onTouchEvent
	 * alone would miss.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
				touchStartX = ev.getX();
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * An adapter must be set. With a single page, both checks apply to item 0. A release to the
	 * right of the start fires the start callback, and one to the left fires the end callback. On
	 * middle pages the start x is reset to 0.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (getCurrentItem() == 0 || getCurrentItem() == getAdapter().getCount() - 1)
		{
			final int action = ev.getAction();
			float x = ev.getX();

			switch (action & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_UP:
					if (getCurrentItem() == 0 && x > touchStartX)
					{
						onSwipeOutAtStart();
					}
					if (getCurrentItem() == getAdapter().getCount() - 1 && x < touchStartX)
					{
						onSwipeOutAtEnd();
					}
					break;
			}
		}
		else
			touchStartX = 0;
		return super.onTouchEvent(ev);
	}
}
