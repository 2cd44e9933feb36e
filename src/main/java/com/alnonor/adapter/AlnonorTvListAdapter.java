/*
 * Drives a staggered RecyclerView grid of SearchGIFDetail items for AlnonorTvDetailFragment.
 * onCreateViewHolder picks a layout from the type that getItemViewType reports, and
 * onBindViewHolder fills the holder. Grid cells take their name, click handling, size and
 * full-span choice from the item. Header holders get the text set through setHeadingName and, at
 * position 0, the fragment's banner. Clicks go back to the fragment as positions, and sizing and
 * image loading use both the fragment's and the adapter's own Utility.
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
import com.alnonor.fragment.AlnonorTvDetailFragment;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.Utility;

import java.util.List;

public class AlnonorTvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes compared in onCreateViewHolder; getItemViewType reports VIEW_ITEM for every
     * position, so each position gets a SearchResultGridViewHolder.
     */
    private final int VIEW_ITEM_HEADER = 1, VIEW_ITEM = 2;
    /**
     * The caller's list is stored as is, not copied, so getItemCount and binding read whatever it
     * holds at the time of each call.
     */
    private List<SearchGIFDetail> itemList;
    private AlnonorTvDetailFragment fragment;
    private Utility mUtility;
    /**
     * Shown in header holders; stays null until setHeadingName is called, and headers that are
     * already bound only pick up a new value when they are rebound.
     */
    private String headingName;

    public AlnonorTvListAdapter(AlnonorTvDetailFragment fragment, List<SearchGIFDetail> itemList) {
        this.itemList = itemList;
        this.fragment = fragment;
        // Utility tied to the fragment's activity, used here for the background drawable and story
        // image loading; cell heights go through fragment.mUtility instead.
        mUtility = new Utility(fragment.getActivity());
    }

    public void setHeadingName(String headingName) {
        this.headingName = headingName;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The header type inflates the dashboard heading layout and any other type inflates the
        // grid item layout; both inflate against parent without attaching, so each layout's own
        // params apply until onBindViewHolder replaces them.
        if (viewType == VIEW_ITEM_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dashboard_heading, parent,
                    false);
            return new HeaderViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_search_result_list_item, parent, false);
            return new SearchResultGridViewHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchResultGridViewHolder) {
            SearchResultGridViewHolder gridViewHolder = (SearchResultGridViewHolder) holder;
            // Indexes the list directly, so position must stay below itemList.size(), which is
            // what getItemCount reports.
            final SearchGIFDetail item = itemList.get(position);
            gridViewHolder.tvName.setText(item.getName());
            // One listener, shared by the root, the name and the image, reports the position
            // captured at bind time; it is replaced on each bind, so a recycled holder reports its
            // newest position.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onItemClick(position);

                }
            };
            gridViewHolder.layoutRoot.setOnClickListener(onClickListener);
            gridViewHolder.tvName.setOnClickListener(onClickListener);
            gridViewHolder.ivGiphy.setOnClickListener(onClickListener);

            // Holders are recycled, so every visibility is reset to a default before the item
            // decides what to show; the name stays hidden unless the content-type branch below
            // reveals it.
            gridViewHolder.imgType.setVisibility(View.VISIBLE);
            gridViewHolder.videoView.setVisibility(View.GONE);
            gridViewHolder.ivGiphy.setVisibility(View.VISIBLE);
            gridViewHolder.imgType.setVisibility(View.VISIBLE);
            gridViewHolder.tvName.setVisibility(View.GONE);
            if (item != null) {
                // Blank columns keep their image space (INVISIBLE rather than GONE) at the
                // blank-cell height and span every column of the staggered grid, acting as a
                // full-width filler row.
                if (item.isBlankColumn()) {
                    gridViewHolder.ivGiphy.setVisibility(View.INVISIBLE);
                    gridViewHolder.imgType.setVisibility(View.GONE);
                    fragment.mUtility.setBlankGridCellHeight(gridViewHolder.ivGiphy);
                    fragment.mUtility.setBlankGridCellHeight(gridViewHolder.videoView);
                    //set Staggered grid option
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new
                            StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setFullSpan(true);
                    gridViewHolder.layoutRoot.setLayoutParams(layoutParams);
                } else if (!Utility.isAllNullOrEmpty(item.getContent_type())) {
                    mUtility.setGifBGDrawable(gridViewHolder.ivGiphy, position);
                    fragment.mUtility.setGridCellHeight(gridViewHolder.ivGiphy, item.getHeight(), item.getWidth());
                    fragment.mUtility.setGridCellHeight(gridViewHolder.videoView, item.getHeight(), item.getWidth());
                    gridViewHolder.ivGiphy.setVisibility(View.VISIBLE);
                    // Only story items, matched without regard to case, hide the type icon and
                    // have their static image downloaded here.
                    if (item.getContent_type().equalsIgnoreCase("story")) {
                        gridViewHolder.imgType.setVisibility(View.GONE);
                        mUtility.downloadStaticGIFWithPlaceHolder(item.getImage_url(), gridViewHolder.ivGiphy);
                    }
                    //set Staggered grid option
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new
                            StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setFullSpan(false);
                    gridViewHolder.layoutRoot.setLayoutParams(layoutParams);
                    gridViewHolder.tvName.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //set Staggered grid option
            StaggeredGridLayoutManager.LayoutParams layoutParams = new
                    StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Headers span all columns; these params are set on itemView after the heading text is
            // applied.
            layoutParams.setFullSpan(true);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.tvTopHeading.setText(headingName);
            holder.itemView.setLayoutParams(layoutParams);
            // Only the first position shows the heading and the banner with its click handler;
            // headers at other positions hide the heading but keep any banner listener left from
            // an earlier bind.
            if (position == 0) {
                headerViewHolder.tvTopHeading.setVisibility(View.VISIBLE);
                fragment.mActivity.showBanner(fragment.getBannerDetail(), headerViewHolder.bannerView);
                headerViewHolder.bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mActivity.dashboardBannerClicked();
                    }
                });
            } else {
                headerViewHolder.tvTopHeading.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Counts every list entry, blank columns included, since each one is bound as a cell.
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0 || position == 1;
    }


    /**
     * Grid cell holder; Butter Knife fills its views through
     * SearchResultGridViewHolder_ViewBinding when it is constructed.
     */
    class SearchResultGridViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_view)
        RelativeLayout layoutRoot;
        @BindView(R.id.iv_giphy)
        SimpleDraweeView ivGiphy;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_type)
        ImageView imgType;
        @BindView(R.id.video_view)
        VideoView videoView;

        public SearchResultGridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder with the heading text and banner view, bound the same way when it is
     * constructed.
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
}
