/*
 * Feeds the favourites grid, with one cell per list entry and no header rows. Each bind sets the
 * name and the cell's background and height, then picks the image loader and badge from the
 * content type. Taps on the root, name or image report the bound position to the fragment.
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
import com.alnonor.fragment.FavGifItemFragment;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.Utility;

import java.util.List;

public class FavGifsGridAdapter extends RecyclerView.Adapter<FavGifsGridAdapter.SearchResultGridViewHolder> {

    private FavGifItemFragment fragment;
    private List<SearchGIFDetail> itemList;
    private Utility mUtility;

    public FavGifsGridAdapter(FavGifItemFragment fragment, List<SearchGIFDetail> itemList) {

        this.itemList = itemList;
        this.fragment = fragment;
        mUtility = new Utility(fragment.getActivity());
    }

    @Override
    public SearchResultGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the layout's own size attributes are not applied, and the
        // RecyclerView supplies the item's layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_result_list_item, null);

        return new SearchResultGridViewHolder(layoutView);
    }


    @Override
    public void onBindViewHolder(final SearchResultGridViewHolder holder, final int position) {

        // Positions map straight to list indices.
        SearchGIFDetail item = itemList.get(position);
        // The name is set as stored, without the case change the dashboard applies.
        holder.tvName.setText(item.getName());

        // Background and height are set for every row, before the content type is checked.
        mUtility.setGifBGDrawable(holder.ivGiphy, position);
        fragment.mUtility.setGridCellHeight(holder.ivGiphy, item.getHeight(), item.getWidth());

        if (item != null && !Utility.isAllNullOrEmpty(item.getContent_type())) {
            // The badge is shown by default on each bind and hidden again for image, grid and
            // story entries, because holders are recycled.
            holder.imgType.setVisibility(View.VISIBLE);
            if (item.getContent_type().equalsIgnoreCase("gif")) {

                holder.imgType.setImageResource(R.drawable.content_type_gif);

                if (!Utility.isAllNullOrEmpty(item.getImage_url())) {
                    mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_url(), holder.ivGiphy);
                } else {
                    // A still is loaded when preview play is off and checkForLoadingStaticImage is
                    // true; otherwise downloadGIFWithPlaceHolder is used.
                    if (!item.isPlay_in_preview() && mUtility.checkForLoadingStaticImage()) {
                        mUtility.downloadStaticGIFWithPlaceHolder(item.getDownsized_still(), holder.ivGiphy);
                    } else {
                        mUtility.downloadGIFWithPlaceHolder(item.getFixed_width_downsampled(), holder.ivGiphy);
                    }

                }
            } else if (item.getContent_type().equalsIgnoreCase("image")) {
                holder.imgType.setVisibility(View.GONE);

                mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_thumbnail_url(), holder.ivGiphy);
            } else if (item.getContent_type().equalsIgnoreCase("video")) {
                // Videos show the badge and thumbnail only; this grid never starts playback.
                holder.imgType.setImageResource(R.drawable.content_type_video);

                mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_thumbnail_url(), holder.ivGiphy);
            } else if (item.getContent_type().equalsIgnoreCase("grid")) {
                holder.imgType.setVisibility(View.GONE);

                mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_url(), holder.ivGiphy);
            } else if (item.getContent_type().equalsIgnoreCase("story")) {
                holder.imgType.setVisibility(View.GONE);

                mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_url(), holder.ivGiphy);
            }
        }

        // Each bind replaces the listeners, so a tap reports the position this holder was last
        // bound to.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onItemClick(position);
            }
        };

        holder.layoutRoot.setOnClickListener(onClickListener);
        holder.tvName.setOnClickListener(onClickListener);
        holder.ivGiphy.setOnClickListener(onClickListener);
    }


    @Override
    public int getItemCount() {

        // An empty list shows no cells.
        return itemList.size();
    }

    /**
     * ButterKnife.bind fills the four annotated views when the holder is built.
     */
    class SearchResultGridViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_giphy)
        SimpleDraweeView ivGiphy;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.root_view)
        RelativeLayout layoutRoot;
        @BindView(R.id.img_type)
        ImageView imgType;

        public SearchResultGridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
