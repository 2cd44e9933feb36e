/*
 * Shows concepts as grid cells in a RecyclerView, using the same item layout as the category grid.
 * Each cell gets a formatted name, a placeholder picked by position, a size computed from the
 * item's height and width, and an image load from the item's cover and thumbnail images. A click
 * on the cell, the name or the image goes to the owning ConceptsFragment by position. Unlike the
 * category grid, a missing name hides the label altogether.
 */
package com.alnonor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;
import com.alnonor.fragment.ConceptsFragment;
import com.alnonor.model.concepts.ConceptsDetail;
import com.alnonor.util.Utility;

import java.util.List;

public class ConceptsGridViewAdapter extends RecyclerView.Adapter<ConceptsGridViewAdapter.CategoryGridViewHolder> {

    private List<ConceptsDetail> itemList;
    private ConceptsFragment conceptsFragment;
    private Utility mUtility;


    /**
     * The fragment's activity is passed to Utility here, so the adapter should be created while
     * the fragment is attached.
     */
    public ConceptsGridViewAdapter(ConceptsFragment fragment, List<ConceptsDetail> itemList) {
        this.itemList = itemList;
        conceptsFragment = fragment;
        mUtility = new Utility(conceptsFragment.getActivity());
    }


    @Override
    public CategoryGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params declared on the item's root in XML are not applied
        // during inflation.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_category_list_item, null);
        return new CategoryGridViewHolder(layoutView);
    }


    @Override
    public void onBindViewHolder(CategoryGridViewHolder holder, final int position) {

        ConceptsDetail detail = itemList.get(position);
        holder.tvName.setText(mUtility.toCamelCase(detail.getName()));
        int defaultImage = mUtility.getBackgroundImageResource(position);
        // Holders are reused, so on every bind the placeholder, the transparent animated-image
        // background, both sizes and the thumbnail's visibility are reset before the new item's
        // images are requested.
        holder.ivThumbnail.setImageResource(defaultImage);
        holder.ivGiphy.setImageResource(R.drawable.gif_bg_transparent);
        // Cell sizing uses the fragment's mUtility field, while the text, placeholder and download
        // use this adapter's own Utility.
        conceptsFragment.mUtility.setGridCellHeight(holder.ivGiphy, detail.getHeight(), detail.getWidth());
        conceptsFragment.mUtility.setGridCellHeight(holder.ivThumbnail, detail.getHeight(), detail.getWidth());
        holder.ivThumbnail.setVisibility(View.VISIBLE);
        mUtility.downloadGiFThumbnail(detail.getCover_image(), detail.getThumbnail_image(), holder.ivGiphy, holder.ivThumbnail);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reports the position captured when this cell was last bound.
                conceptsFragment.onItemClick(position);
            }
        };

        holder.rootLayout.setOnClickListener(onClickListener);
        holder.tvName.setOnClickListener(onClickListener);
        holder.ivGiphy.setOnClickListener(onClickListener);

        // Visibility is set in both branches, because a reused holder may still have the label
        // hidden from an earlier unnamed item.
        if (Utility.isAllNullOrEmpty(detail.getName())) {
            holder.tvName.setVisibility(View.GONE);
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Non-static, so each holder keeps a reference to its adapter; its four views are filled by
     * ButterKnife.bind in the constructor.
     */
    class CategoryGridViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_giphy_thumbnail)
        ImageView ivThumbnail;

        @BindView(R.id.iv_giphy)
        SimpleDraweeView ivGiphy;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.rootLayout)
        RelativeLayout rootLayout;

        public CategoryGridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
