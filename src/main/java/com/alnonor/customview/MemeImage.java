/*
 * A View that paints one bitmap at a position and height given relative to the canvas size, and
 * records the rectangle it drew in mRect. Setters repaint through invalidate. copy makes a second
 * view that shares the same bitmap.
 */
package com.alnonor.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MemeImage extends View
{

	private Bitmap mBitmap;
	private int mSize, mWidth, mHeight;

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	/**
	 * The new bitmap must be non-null because its size is read at once. The previous bitmap is
	 * recycled, so any copy still sharing it stops drawing.
	 */
	public void setmBitmap(Bitmap mBitmap) {
		if (this.mBitmap!=null)
			this.mBitmap.recycle();
		this.mBitmap = mBitmap;
		mWidth=mBitmap.getWidth();
		mHeight=mBitmap.getHeight();
		invalidate();
	}

	public int getmSize() {
		return mSize;
	}

	public void setmSize(int mSize) {
		this.mSize = mSize;
		invalidate();
	}

	public float getRelX() {
		return relX;
	}

	public void setRelX(float relX) {
		this.relX = relX;
		invalidate();
	}

	public float getRelY() {
		return relY;
	}

	public void setRelY(float relY) {
		this.relY = relY;
		invalidate();
	}

	public Rect getmRect() {
		return mRect;
	}

	public void setmRect(Rect mRect) {
		this.mRect = mRect;
		invalidate();
	}

	private float relX, relY;
	private String fileName;
	private Rect mRect;

	public String getFileName() {
		return fileName;
	}

	public int getmWidth() {
		return mWidth;
	}

	public int getmHeight() {
		return mHeight;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void recycle()
	{
		if (mBitmap!=null)
			mBitmap.recycle();
	}

	/**
	 * This uses the stored bitmap size, so call it after setmBitmap; it does not repaint. Example:
	 * mSize 200 gives relY (1-0.5)/2 = 0.25, and a 300x150 bitmap gives relX 0.25*0.5 = 0.125.
	 */
	public void setDefaultPos()
	{
		relY=(1-mSize/400f)/2;
		relX=relY*((float)mHeight/mWidth);
	}

	/**
	 * The copy shares this bitmap rather than duplicating it, and gets its own Rect. fileName is
	 * not copied.
	 */
	public MemeImage copy()
	{
		MemeImage image=new MemeImage(getContext());
		image.mBitmap =mBitmap;
		image.mSize=mSize;
		image.relX=relX;
		image.relY=relY;
		image.mRect=new Rect(mRect);
		image.mWidth=mBitmap.getWidth();
		image.mHeight=mBitmap.getHeight();
		return image;
	}

	public MemeImage(Context context)
	{
		super(context);
		init();
	}

	public MemeImage(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public MemeImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		relX=0.5f;
		relY=0.5f;
		mSize=200;
		mRect=new Rect();
	}

	/**
	 * mSize is a height in four-hundredths of the canvas height, and width follows the bitmap's
	 * ratio. Example: canvas height 800, mSize 200 and a 300x150 bitmap give 400 high by 800 wide.
	 * mRect is replaced on every draw, so a value from setmRect lasts only until then.
	 */
	@Override
	public void draw(Canvas canvas) {
		if(mBitmap!=null && !mBitmap.isRecycled()) {
			int left=Math.round(relX*canvas.getWidth());
			int top=Math.round(relY*canvas.getHeight());
			int height=(int)(mSize/400f*canvas.getHeight());
			int width=(int)(height*((float)mWidth/(float)mHeight));
			mRect = new Rect(left, top, left + width, top + height);
			canvas.drawBitmap(mBitmap, null, mRect,null);
		}
		super.draw(canvas);
	}
}
