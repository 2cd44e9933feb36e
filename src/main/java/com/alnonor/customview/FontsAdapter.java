/*
 * A list adapter with one row per MemeConstants.fonts entry. Each row shows its text in the font
 * at that index, in black. Both the item and its id are simply the position.
 */
package com.alnonor.customview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnonor.R;
import com.alnonor.util.MemeConstants;

public class FontsAdapter extends BaseAdapter
{

	TextView rowTextView;
	LayoutInflater inflater;
	AssetManager assets;

	public FontsAdapter(Context context)
	{
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		assets=context.getAssets();
	}

	@Override
	public int getCount()
	{
		return MemeConstants.fonts.length;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled rows are reused. A missing row is inflated with no parent.
		if(convertView==null) {
			convertView = inflater.inflate(
					R.layout.layout_fonts_row, null);
		}
		rowTextView= convertView.findViewById(R.id.rowTV);
		// The typeface is loaded from assets again on every getView call. rowTextView only ever
		// holds the most recently bound row.
		Typeface mFont=Typeface.createFromAsset(assets,MemeConstants.fonts[position]);
		rowTextView.setTypeface(mFont);
		rowTextView.setTextColor(Color.BLACK);
        return convertView;
	}
}
