/*
 * A horizontal layout that shows one tag chip inflated from a layout resource. The chip's
 * background, text colour and x icon visibility all follow isSelected, and the icon is shown only
 * when selected. It also stores an estimated chip width for callers.
 */
package com.alnonor.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnonor.R;

public class MemeTag extends LinearLayout
{
	private TextView tv;
	private ImageView xSign;
	private String tag;
	private int realWidth;

	public int getRealWidth() {
		return realWidth;
	}

	/**
	 * This constructor skips init, so the tag, text view and button all stay null.
	 */
	public MemeTag(Context context)
	{
		super(context);
	}

	public MemeTag(Context context, String tag, boolean isSelected)
	{
		super(context);
		init(tag, isSelected);
	}

	public ImageView getButton()
	{
		return xSign;
	}

	public String getStrTag() {
		return tag;
	}

	private void init(String tag, boolean isSelected)
	{
		this.tag=tag;
		inflate(getContext(), R.layout.meme_tag, this);
		findViewById(R.id.container).setBackground(isSelected?getResources().getDrawable(R.drawable.rounded_shape):getResources().getDrawable(R.drawable.rounded_shape_gradient));
		tv = findViewById(R.id.tag);
		xSign = findViewById(R.id.x_sign);
		tv.setText(tag);
		Typeface mTypeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/Lato-Bold.ttf");
		tv.setTypeface(mTypeFace);
		tv.setTextColor(isSelected?getResources().getColor(R.color.meme_bg_down):getResources().getColor(R.color.white));
		xSign.setVisibility(isSelected?VISIBLE:GONE);
		// measure(0,0) passes UNSPECIFIED specs, which gives the text's natural width; 38dp is
		// then added. Example: 100px of text at density 2 gives 176px.
		tv.measure(0,0);
		realWidth=tv.getMeasuredWidth()+(int)(38f*getResources().getDisplayMetrics().density);
	}
}
