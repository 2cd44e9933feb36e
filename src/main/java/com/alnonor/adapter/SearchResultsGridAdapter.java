/*
 * Shows search results in a staggered grid, picking for each item which media to load, which type
 * badge to show and how tall its cell is, based on the item's content type. onBindViewHolder first
 * resets every view to a default visibility because holders are reused. A blank item then becomes
 * a full-width invisible spacer, while a typed item gets a single-column cell sized from its
 * height and width. Loading and sizing go through Utility helpers, some on the adapter's instance
 * and some on the fragment's. Taps on any of three views report the position back to the fragment.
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
import com.alnonor.fragment.SearchResultsFragment;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.Utility;

import java.util.List;

public class SearchResultsGridAdapter extends RecyclerView.Adapter<SearchResultsGridAdapter.SearchResultGridViewHolder> {
    /**
     * The adapter reads the caller's list by position and keeps no copy, so changes to that list
     * show only after a notify call.
     */
    private List<SearchGIFDetail> itemList;
    private SearchResultsFragment fragment;
    private Utility mUtility;

    public SearchResultsGridAdapter(SearchResultsFragment fragment, List<SearchGIFDetail> itemList) {
        this.itemList = itemList;
        this.fragment = fragment;
        // This Utility is built from the fragment's activity and handles text casing, image
        // loading and video here; cell sizing goes through the fragment's own mUtility.
        mUtility=new Utility(fragment.getActivity());
    }

    @Override
    public SearchResultGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the root's XML layout params are dropped, so onBindViewHolder sets
        // grid layout params on layoutRoot explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_result_list_item, null);
        return new SearchResultGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultGridViewHolder holder, final int position) {
        SearchGIFDetail giphyDetail = itemList.get(position);
        holder.tvName.setText(mUtility.toCamelCase(giphyDetail.getName()));
        // Holders are recycled, so the views are reset to defaults here, or state left by a blank
        // or video item would carry over; tvName starts hidden and only the gif, image, video and
        // story branches show it.
        holder.videoView.setVisibility(View.GONE);
        holder.ivGiphy.setVisibility(View.VISIBLE);
        holder.imgType.setVisibility(View.VISIBLE);
        holder.tvName.setVisibility(View.GONE);
        if (giphyDetail != null) {
            // A blank item acts as a spacer: INVISIBLE keeps the image's space where GONE would
            // not, both media views get the blank cell height, and full span stretches the cell
            // across every column.
            if (giphyDetail.isBlankColumn()) {
                holder.ivGiphy.setVisibility(View.INVISIBLE);
                holder.imgType.setVisibility(View.GONE);
                fragment.mUtility.setBlankGridCellHeight(holder.ivGiphy);
                fragment.mUtility.setBlankGridCellHeight(holder.videoView);
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                        StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);

                holder.layoutRoot.setLayoutParams(layoutParams);
            } else if (!Utility.isAllNullOrEmpty(giphyDetail.getContent_type())) {
                // The placeholder background is chosen by the item's position.
                mUtility.setGifBGDrawable(holder.ivGiphy, position);
                // The cell height comes from the item's own height and width, so each staggered
                // cell keeps the item's shape; the video view gets the same size so both media
                // views match.
                fragment.mUtility.setGridCellHeight(holder.ivGiphy, giphyDetail.getHeight(),giphyDetail.getWidth());
                fragment.mUtility.setGridCellHeight(holder.videoView, giphyDetail.getHeight(),giphyDetail.getWidth());
                // Content types match case-insensitively; "grid" shows a static image from the
                // grid URL with no badge and no name.
                if (giphyDetail.getContent_type().equalsIgnoreCase("grid")) {
                    holder.imgType.setVisibility(View.GONE);
                    mUtility.downloadStaticGIFWithPlaceHolder(giphyDetail.getGridURL(), holder.ivGiphy);

                } else if (giphyDetail.getContent_type().equalsIgnoreCase("gif")) {
                    holder.imgType.setImageResource(R.drawable.content_type_gif);

                    // An image URL takes precedence. Without one, the downsized still is loaded
                    // only when the item is not set to play in preview and
                    // checkForLoadingStaticImage returns true; otherwise the animated downsampled
                    // GIF is loaded.
                    if (!Utility.isAllNullOrEmpty(giphyDetail.getImage_url())) {
                        if (giphyDetail.getImage_url().endsWith(".webp")) {
                            mUtility.downloadStaticGIFWithPlaceHolder(giphyDetail.getImage_url(), holder.ivGiphy);
                        } else {
                            mUtility.downloadStaticGIFWithPlaceHolder(giphyDetail.getImage_url(), holder.ivGiphy);
                        }
                    } else {
                        if (!giphyDetail.isPlay_in_preview() && mUtility.checkForLoadingStaticImage()) {
                            mUtility.downloadStaticGIFWithPlaceHolder(giphyDetail.getDownsized_still(), holder.ivGiphy);
                        } else {
                            mUtility.downloadGIFWithPlaceHolder(giphyDetail.getFixed_width_downsampled(), holder.ivGiphy);
                        }
                    }

                    holder.tvName.setVisibility(View.VISIBLE);
                } else if (giphyDetail.getContent_type().equalsIgnoreCase("image")) {
                    holder.imgType.setVisibility(View.GONE);
                    mUtility.downloadStaticGIFWithPlaceHolder(giphyDetail.getImage_thumbnail_url(), holder.ivGiphy);
                    holder.tvName.setVisibility(View.VISIBLE);
                } else if (giphyDetail.getContent_type().equalsIgnoreCase("video")) {
                    holder.imgType.setImageResource(R.drawable.content_type_video);
                    mUtility.downloadStaticGIFWithPlaceHolder(giphyDetail.getImage_thumbnail_url(), holder.ivGiphy);

                    // Only videos marked to play in preview play inline: the placeholder is reset
                    // using position -100, the video view is shown, and playVideo also gets the
                    // image and badge views.
                    if (giphyDetail.isPlay_in_preview()) {
                        mUtility.setGifBGDrawable(holder.ivGiphy, -100);
                        holder.videoView.setVisibility(View.VISIBLE);
                        mUtility.playVideo(holder.videoView, giphyDetail.getVideo_url(), holder.ivGiphy, holder.imgType);
                    }

                    holder.tvName.setVisibility(View.VISIBLE);
                } else if (giphyDetail.getContent_type().equalsIgnoreCase("story")) {
                    holder.tvName.setVisibility(View.VISIBLE);
                    holder.imgType.setImageResource(R.drawable.content_type_story);
                    mUtility.downloadStaticGIFWithPlaceHolder(giphyDetail.getImage_url(), holder.ivGiphy);
                }
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                        StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                // Setting false explicitly undoes a full span left on a holder that last showed a
                // blank item.
                layoutParams.setFullSpan(false);
                holder.layoutRoot.setLayoutParams(layoutParams);
            }
        }

        // The listener captures the position at bind time, so a click reports that index;
        // layoutRoot, tvName and ivGiphy all share the same listener.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.onItemClick(position);
            }
        };
        holder.layoutRoot.setOnClickListener(onClickListener);
        holder.tvName.setOnClickListener(onClickListener);
        holder.ivGiphy.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, before any
     * onBindViewHolder call.
     */
    class SearchResultGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_view)
        VideoView videoView;
        @BindView(R.id.iv_giphy)
        SimpleDraweeView ivGiphy;
        @BindView(R.id.root_view)
        RelativeLayout layoutRoot;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_type)
        ImageView imgType;

        public SearchResultGridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
