/*
 * Holds the image view of one sticker cell in the pack detail grid; ButterKnife.bind fills
 * ivSticker from the row view.
 */
package com.alnonor.stickers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;

class StickerDetailViewHolder extends RecyclerView.ViewHolder {
	// LAYOUT
	@BindView(R.id.iv_sticker)
	ImageView ivSticker;

	public StickerDetailViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
