/*
 * Feeds a staggered grid on the dashboard. Adapter positions 0 and 1 are header rows spanning
 * every column, and each later position draws itemList at that same index as a grid cell.
 * onBindViewHolder picks the image source, badge and visibility from each item's content type.
 * Cell taps go back to the fragment, and banner taps go to its activity.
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
import com.alnonor.fragment.DashboardFragment;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.Utility;

import java.util.List;

public class DashboardGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType. onCreateViewHolder treats any value other than
     * VIEW_ITEM_HEADER as an item.
     */
    private final int VIEW_ITEM_HEADER = 1;
    private final int VIEW_ITEM = 2;
    private DashboardFragment fragment;
    /**
     * Indices match adapter positions, so entries 0 and 1 are counted by getItemCount but drawn as
     * headers, not read as items.
     */
    private List<SearchGIFDetail> itemList;
    /**
     * Text for the top header; null or empty hides the heading on position 0.
     */
    private String headingName;
    /**
     * Used for name casing and image loading; cell sizing goes through the fragment's own helper
     * instead.
     */
    private Utility mUtility;

    public DashboardGridAdapter(DashboardFragment fragment, List<SearchGIFDetail> itemList) {

        this.itemList = itemList;
        this.fragment = fragment;
        mUtility = new Utility(fragment.getActivity());
    }

    /**
     * Takes effect the next time a header is bound; nothing here asks the RecyclerView to rebind.
     */
    public void setHeadingName(String headingName) {

        this.headingName = headingName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView;
        // Inflating with parent but attachToRoot false reads the layout's size attributes into
        // parent-type params without adding the view, which the RecyclerView does itself.
        if (viewType == VIEW_ITEM_HEADER) {
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dashboard_heading, parent, false);
            return new HeaderViewHolder(layoutView);
        } else {
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_result_list_item, parent, false);
            return new SearchResultGridViewHolder(layoutView);
        }
    }

    /**
     * ButterKnife.bind fills the annotated heading and banner fields through the matching binding
     * when the holder is built.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gif_heading)
        TextView tvTopHeading;
        @BindView(R.id.banner_view)
        SimpleDraweeView bannerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SearchResultGridViewHolder) {

            final SearchResultGridViewHolder gridCellHolder = (SearchResultGridViewHolder) holder;
            // No offset is applied: position 2 reads itemList.get(2).
            final SearchGIFDetail item = itemList.get(position);

            gridCellHolder.tvName.setText(mUtility.toCamelCase(item.getName()));

            // The listener captures the bound position and reports it to the fragment for taps on
            // the root, name and image alike.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onItemClick(position);
                }
            };

            gridCellHolder.layoutRoot.setOnClickListener(onClickListener);
            gridCellHolder.tvName.setOnClickListener(onClickListener);
            gridCellHolder.ivGiphy.setOnClickListener(onClickListener);


            // Recycled holders keep the previous item's state, so each bind first restores the
            // defaults: badge and image shown, video and name hidden.
            gridCellHolder.imgType.setVisibility(View.VISIBLE);
            gridCellHolder.videoView.setVisibility(View.GONE);  //video_view
            gridCellHolder.ivGiphy.setVisibility(View.VISIBLE);
            gridCellHolder.imgType.setVisibility(View.VISIBLE);
            gridCellHolder.tvName.setVisibility(View.GONE);
            if (item != null) {

                // Blank columns become an invisible fixed-height spacer with no badge or image
                // load. Full span puts the spacer on its own row across every column.
                if (item.isBlankColumn()) {

                    gridCellHolder.ivGiphy.setVisibility(View.INVISIBLE);
                    gridCellHolder.imgType.setVisibility(View.GONE);

                    fragment.mUtility.setBlankGridCellHeight(gridCellHolder.ivGiphy);
                    fragment.mUtility.setBlankGridCellHeight(gridCellHolder.videoView);

                    StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setFullSpan(true);
                    gridCellHolder.layoutRoot.setLayoutParams(params);

                } else if (!Utility.isAllNullOrEmpty(item.getContent_type())) {

                    // The image background depends on position. The image and video views are
                    // sized from the same item height and width.
                    mUtility.setGifBGDrawable(gridCellHolder.ivGiphy, position);

                    fragment.mUtility.setGridCellHeight(gridCellHolder.ivGiphy, item.getHeight(), item.getWidth());
                    fragment.mUtility.setGridCellHeight(gridCellHolder.videoView, item.getHeight(), item.getWidth());

                    gridCellHolder.ivGiphy.setVisibility(View.VISIBLE);

                    // Type names match case-insensitively, so "GIF" and "gif" take the same
                    // branch. An unmatched type keeps only the defaults and sizing above.
                    if (item.getContent_type().equalsIgnoreCase("grid")) {
                        // Grid entries show no badge and no name, and load their grid URL as a
                        // still.
                        gridCellHolder.imgType.setVisibility(View.GONE);

                        mUtility.downloadStaticGIFWithPlaceHolder(item.getGridURL(), gridCellHolder.ivGiphy);
                    } else if (item.getContent_type().equalsIgnoreCase("gif")) {

                        gridCellHolder.imgType.setImageResource(R.drawable.content_type_gif);

                        // A non-empty image URL is always loaded through the static loader. Only
                        // without one does the choice fall to the preview flag.
                        if (!Utility.isAllNullOrEmpty(item.getImage_url())) {

                            if (item.getImage_url().endsWith(".webp")) {
                                mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_url(), gridCellHolder.ivGiphy);
                            } else {
                                mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_url(), gridCellHolder.ivGiphy);
                            }

                        } else {

                            // Example: play_in_preview false and checkForLoadingStaticImage true
                            // load the downsized still. If either test fails, the fixed-width
                            // downsampled URL goes through downloadGIFWithPlaceHolder instead.
                            if (!item.isPlay_in_preview() && mUtility.checkForLoadingStaticImage()) {
                                mUtility.downloadStaticGIFWithPlaceHolder(item.getDownsized_still(), gridCellHolder.ivGiphy);
                            } else {
                                mUtility.downloadGIFWithPlaceHolder(item.getFixed_width_downsampled(), gridCellHolder.ivGiphy);
                            }

                        }

                        gridCellHolder.tvName.setVisibility(View.VISIBLE);
                    } else if (item.getContent_type().equalsIgnoreCase("image")) {
                        gridCellHolder.tvName.setVisibility(View.VISIBLE);
                        gridCellHolder.imgType.setVisibility(View.GONE);

                        mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_thumbnail_url(), gridCellHolder.ivGiphy);
                    } else if (item.getContent_type().equalsIgnoreCase("video")) {
                        gridCellHolder.tvName.setVisibility(View.VISIBLE);
                        gridCellHolder.imgType.setImageResource(R.drawable.content_type_video);

                        mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_thumbnail_url(), gridCellHolder.ivGiphy);


                        // Only preview-enabled videos show the video view and start playback, and
                        // playVideo also receives the image and badge views. The background call
                        // passes -100 in place of a position.
                        if (item.isPlay_in_preview()) {
                            mUtility.setGifBGDrawable(gridCellHolder.ivGiphy, -100);
                            gridCellHolder.videoView.setVisibility(View.VISIBLE);
                            mUtility.playVideo(gridCellHolder.videoView, item.getVideo_url(), gridCellHolder.ivGiphy,gridCellHolder.imgType);
                        }
                    } else if (item.getContent_type().equalsIgnoreCase("story")) {
                        gridCellHolder.tvName.setVisibility(View.VISIBLE);
                        gridCellHolder.imgType.setImageResource(R.drawable.content_type_story);

                        mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_url(), gridCellHolder.ivGiphy);
                    }

                    StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Content cells take a single column. Resetting this matters because a
                    // recycled holder may still carry full-span params from a blank column.
                    params.setFullSpan(false);
                    gridCellHolder.layoutRoot.setLayoutParams(params);

                }

            }
        } else {

            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.tvTopHeading.setText(headingName);
            holder.itemView.setLayoutParams(params);

            // Only the first header shows the heading and the banner. The second header always
            // hides both, also when its holder showed them as the first header.
            if (position == 0) {
                if (!Utility.isAllNullOrEmpty(headingName)) {
                    headerViewHolder.tvTopHeading.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.tvTopHeading.setVisibility(View.GONE);
                }

                // The fragment supplies the banner data and the activity draws it. A banner tap
                // goes to the activity, not to onItemClick.
                fragment.mActivity.showBanner(fragment.getBannerDetail(), headerViewHolder.bannerView);
                headerViewHolder.bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.mActivity.dashboardBannerClicked();
                    }
                });
            } else {
                headerViewHolder.tvTopHeading.setVisibility(View.GONE);
                headerViewHolder.bannerView.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public int getItemCount() {

        // Counts every entry, including the two drawn as headers. For example, a list of 5 gives 2
        // headers and 3 cells.
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? VIEW_ITEM_HEADER
                : VIEW_ITEM;
    }

    /**
     * Positions 0 and 1 are headers whatever the list holds there.
     */
    private boolean isPositionHeader(int position) {
        return position == 0 || position == 1;
    }

    /**
     * ButterKnife.bind fills the cell's five annotated views through its binding when the holder
     * is built.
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
