/*
 * Renders a list of SearchGIFDetail results as cells in a StaggeredGridLayoutManager grid,
 * choosing for each item either a blank full-width spacer or a media cell for gif, image, video,
 * grid or story content. Cell sizes come from the owning RelatedAlnonorFragment's Utility and
 * image loading from this adapter's own Utility. Every tap on a cell is reported back through
 * fragment.onItemClick with the adapter position. Because holders are recycled, each bind first
 * resets visibility and ends by setting span params before the content type decides what shows.
 */
package com.alnonor.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;
import com.alnonor.fragment.RelatedAlnonorFragment;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.Utility;

import java.util.List;

public class RelatedGifGridAdapter extends RecyclerView.Adapter<RelatedGifGridAdapter.SearchResultGridViewHolder> {

    private List<SearchGIFDetail> itemList;
    private RelatedAlnonorFragment fragment;

    private Utility mUtility;

    /**
     * Keeps the caller's list reference rather than a copy, and positions index it directly.
     */
    public RelatedGifGridAdapter(RelatedAlnonorFragment fragment, List<SearchGIFDetail> itemList) {
        this.itemList = itemList;
        this.fragment = fragment;

        mUtility = new Utility(fragment.getActivity());
    }

    @Override
    public SearchResultGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sideView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_related_gif_list_item, null);
        return new SearchResultGridViewHolder(sideView);
    }

    @Override
    public void onBindViewHolder(final SearchResultGridViewHolder gifViewHolder, final int position) {
        SearchGIFDetail searchGIFDetail = itemList.get(position);
        // The name is passed through toCamelCase here but stays hidden unless a content branch
        // below makes it visible; a story item may replace it with its clip name.
        gifViewHolder.tvName.setText(mUtility.toCamelCase(searchGIFDetail.getName()));

        // Baseline state for a recycled holder: video hidden, still view and type badge shown,
        // name hidden.
        gifViewHolder.videoView.setVisibility(View.GONE);
        gifViewHolder.ivGiphy.setVisibility(View.VISIBLE);
        gifViewHolder.imgType.setVisibility(View.VISIBLE);
        gifViewHolder.tvName.setVisibility(View.GONE);

        if (searchGIFDetail != null) {
            // A blank column keeps its still view INVISIBLE rather than GONE, so the view still
            // takes up the height set by setBlankGridCellHeight, and the cell spans every column.
            if (searchGIFDetail.isBlankColumn()) {
                gifViewHolder.ivGiphy.setVisibility(View.INVISIBLE);
                gifViewHolder.imgType.setVisibility(View.GONE);

                fragment.mUtility.setBlankGridCellHeight(gifViewHolder.ivGiphy);
                fragment.mUtility.setBlankGridCellHeight(gifViewHolder.videoView);

                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);

                gifViewHolder.layoutRoot.setLayoutParams(layoutParams);
            } else if (!Utility.isAllNullOrEmpty(searchGIFDetail.getContent_type())) {
                // The background is picked from the position, and both the still view and the
                // video view get the same size from the item's height and width before any content
                // arrives.
                mUtility.setGifBGDrawable(gifViewHolder.ivGiphy, position);

                fragment.mUtility.setGridCellHeight(gifViewHolder.ivGiphy, searchGIFDetail.getHeight(), searchGIFDetail.getWidth());
                fragment.mUtility.setGridCellHeight(gifViewHolder.videoView, searchGIFDetail.getHeight(), searchGIFDetail.getWidth());

                // Content types are matched ignoring case, so "GIF" and "gif" both take this
                // branch; a type matching none of the five names loads nothing and leaves the name
                // hidden.
                if (searchGIFDetail.getContent_type().equalsIgnoreCase("gif")) {
                    gifViewHolder.imgType.setImageResource(R.drawable.content_type_gif);

                    // For GIFs the order is: image_url as a still when present; else
                    // downsized_still if the item is not marked for preview play and
                    // checkForLoadingStaticImage allows it; else fixed_width_downsampled through
                    // downloadGIFWithPlaceHolder.
                    if (!Utility.isAllNullOrEmpty(searchGIFDetail.getImage_url())) {
                        if (searchGIFDetail.getImage_url().endsWith(".webp")) {
                            mUtility.downloadStaticGIFWithPlaceHolder(searchGIFDetail.getImage_url(), gifViewHolder.ivGiphy);
                        } else {
                            mUtility.downloadStaticGIFWithPlaceHolder(searchGIFDetail.getImage_url(), gifViewHolder.ivGiphy);
                        }
                    } else if (!searchGIFDetail.isPlay_in_preview() && mUtility.checkForLoadingStaticImage()) {
                        mUtility.downloadStaticGIFWithPlaceHolder(searchGIFDetail.getDownsized_still(), gifViewHolder.ivGiphy);
                    } else {
                        mUtility.downloadGIFWithPlaceHolder(searchGIFDetail.getFixed_width_downsampled(), gifViewHolder.ivGiphy);
                    }
                    gifViewHolder.tvName.setVisibility(View.VISIBLE);
                } else if (searchGIFDetail.getContent_type().equalsIgnoreCase("image")) {
                    // Plain images hide the type badge and show only the thumbnail.
                    gifViewHolder.imgType.setVisibility(View.GONE);
                    mUtility.downloadStaticGIFWithPlaceHolder(searchGIFDetail.getImage_thumbnail_url(), gifViewHolder.ivGiphy);
                    gifViewHolder.tvName.setVisibility(View.VISIBLE);
                } else if (searchGIFDetail.getContent_type().equalsIgnoreCase("video")) {
                    gifViewHolder.imgType.setImageResource(R.drawable.content_type_video);
                    mUtility.downloadStaticGIFWithPlaceHolder(searchGIFDetail.getImage_thumbnail_url(), gifViewHolder.ivGiphy);
                    // Only videos flagged for preview play start in the cell; playVideo also
                    // receives the still view and badge alongside the VideoView.
                    if (searchGIFDetail.isPlay_in_preview()) {
                        mUtility.setGifBGDrawable(gifViewHolder.ivGiphy, -100);
                        gifViewHolder.videoView.setVisibility(View.VISIBLE);
                        mUtility.playVideo(gifViewHolder.videoView, searchGIFDetail.getVideo_url(), gifViewHolder.ivGiphy, gifViewHolder.imgType);
                    }
                    gifViewHolder.tvName.setVisibility(View.VISIBLE);
                } else if (searchGIFDetail.getContent_type().equalsIgnoreCase("grid")) {
                    // Grid cells hide the badge and, unlike the other types, leave the name
                    // hidden.
                    gifViewHolder.imgType.setVisibility(View.GONE);
                    mUtility.downloadStaticGIFWithPlaceHolder(searchGIFDetail.getGridURL(), gifViewHolder.ivGiphy);
                } else if (searchGIFDetail.getContent_type().equalsIgnoreCase("story")) {
                    gifViewHolder.tvName.setVisibility(View.VISIBLE);
                    // The clip name replaces the camel-cased item name only when story clip info
                    // is present.
                    if (searchGIFDetail.getStoryClipDetailInfo() != null) {
                        gifViewHolder.tvName.setText(searchGIFDetail.getStoryClipDetailInfo().getName());
                    }
                    gifViewHolder.imgType.setImageResource(R.drawable.content_type_video);
                    mUtility.downloadStaticGIFWithPlaceHolder(searchGIFDetail.getImage_url(), gifViewHolder.ivGiphy);
                }

                // Single-column, because a recycled holder may still carry full-span params from
                // a blank cell.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(false);
                gifViewHolder.layoutRoot.setLayoutParams(layoutParams);
            }
        }

        // The listener captures the position from this bind, and it is set on the root, the name
        // and the still view so a tap on any of them reaches the fragment.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onItemClick(position);
            }
        };
        gifViewHolder.layoutRoot.setOnClickListener(clickListener);
        gifViewHolder.tvName.setOnClickListener(clickListener);
        gifViewHolder.ivGiphy.setOnClickListener(clickListener);
    }

    /**
     * One cell per result, blank spacer entries included.
     */
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * ButterKnife fills these package-visible fields through
     * SearchResultGridViewHolder_ViewBinding when the constructor calls bind.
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
        @BindView(R.id.video_view)
        VideoView videoView;

        public SearchResultGridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
