/*
 * Caches the views of one sticker row so a RecyclerView adapter can reuse them without looking
 * them up again.
 */
package com.alnonor.stickers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;

class StickerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_collage)
    ImageView ivCollage;
    @BindView(R.id.layout_root_view)
    View layoutRootView;

    public StickerViewHolder(View view) {
        super(view);
        // Fills the four annotated fields from the given row view before the adapter uses them.
        ButterKnife.bind(this, view);
    }
}
