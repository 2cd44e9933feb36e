/*
 * Feeds a list of news items into a RecyclerView laid out by a StaggeredGridLayoutManager. Each
 * item becomes a card with a title, an HTML description, a relative time, an avatar and one of a
 * YouTube thumbnail, a GIPHY animation or a still image. onCreateViewHolder picks the row or
 * heading layout from the view type, and onBindViewHolder fills the row and routes taps back to
 * the owning NewsFragment through showDetail or playVideo. The adapter keeps the caller's list
 * reference, so getItemCount follows that list, and the heading text from setHeadingName is read
 * each time a heading row binds.
 */
package com.alnonor.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.alnonor.R;
import com.alnonor.fragment.NewsFragment;
import com.alnonor.model.GiphyImageInnerDetail;
import com.alnonor.model.news.NewsDetail;
import com.alnonor.util.Utility;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed directly by adapter position in onBindViewHolder, so positions and list indices must
     * stay aligned.
     */
    private List<NewsDetail> itemList;
    /**
     * Used both for its Activity, which is passed to image loading, and as the receiver of every
     * click.
     */
    private NewsFragment fragment;
    private String headingName;

    private Utility mUtility;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any value
     * other than VIEW_ITEM_HEADER produces a news row.
     */
    private final int VIEW_ITEM_HEADER = 1;
    private final int VIEW_ITEM = 2;

    public NewsListAdapter(NewsFragment fragment, List<NewsDetail> itemList) {
        this.itemList = itemList;
        this.fragment = fragment;
        // The fragment's Activity is read once here, so this Utility keeps whatever Activity the
        // fragment had when the adapter was built.
        this.mUtility=new Utility(fragment.getActivity());
    }

    /**
     * Takes effect at the next bind of a heading row; it does not notify the RecyclerView by
     * itself.
     */
    public void setHeadingName(String name){
        headingName=name;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Heading layout for VIEW_ITEM_HEADER, news row layout for everything else; attachToRoot
        // is false because the RecyclerView attaches the view itself.
        if (viewType == VIEW_ITEM_HEADER) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dashboard_heading, parent, false);
            return new HeaderViewHolder(header);
        } else {
            View sideView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_list_row, parent, false);
            return new GridViewHolder(sideView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GridViewHolder) {
            final GridViewHolder gridViewHolder = (GridViewHolder) holder;
            final NewsDetail item = itemList.get(position);
            // Title and description are trimmed with no null check, so every item needs a non-null
            // title and description.
            gridViewHolder.tvTitle.setText(item.getTitle().trim());
            gridViewHolder.tvDesc.setText(Html.fromHtml(item.getDesc().trim()));
            // The creation timestamp must match the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' and is
            // handed with the UTC zone to Utility.getRelativeDateTime.
            gridViewHolder.tvTime.setText(Utility.getRelativeDateTime(item.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "UTC"));

            // The avatar loads into the circular view, with the def_profile_pic drawable resource
            // passed along with it.
            mUtility.downloadImage(fragment.getActivity(), item.getTitle_icon(), gridViewHolder.ivTitle, true, R.drawable.def_profile_pic);

            // All three media views are hidden and the old bitmap is cleared first because holders
            // are recycled; without this step a row could still show the previous item's thumbnail
            // or GIF.
            gridViewHolder.mDraweeView.setVisibility(View.GONE);
            gridViewHolder.img_youtube.setVisibility(View.GONE);
            gridViewHolder.imageVideo.setVisibility(View.GONE);
            gridViewHolder.imageVideo.setImageResource(0);
            // Video takes priority: an item with both a non-empty video and an image shows only
            // the YouTube thumbnail, and if no id can be extracted from the video string the row
            // shows no media at all.
            if (item.getVideo() != null && item.getVideo().length() > 0) {
                String videoId = mUtility.extractYoutubeId(item.getVideo());
                if (videoId != null) {
                    String imageURL = fragment.mUtility.getYoutubeVideoImageUrl(videoId);
                    gridViewHolder.imageVideo.setVisibility(View.VISIBLE);
                    gridViewHolder.img_youtube.setVisibility(View.VISIBLE);

                    mUtility.downloadBitmapImage(fragment.getActivity(), imageURL, gridViewHolder.imageVideo, R.drawable.bg_dashboard);
                }
            } else if (item.getImage() != null && item.getImage().length() > 0) {
                // Image strings containing the marker GIPHY-URL: are turned into a
                // GiphyImageInnerDetail and shown in the Fresco SimpleDraweeView; any other
                // non-empty string is loaded as a plain bitmap into imageVideo.
                if(item.getImage().contains("GIPHY-URL:")){
                    GiphyImageInnerDetail gifDetailObj = mUtility.getGifDetailObj(item.getImage());

                    gridViewHolder.mDraweeView.setVisibility(View.VISIBLE);
                    mUtility.downloadGIFImageUsingFresco(gifDetailObj.getUrl(), gridViewHolder.mDraweeView, null, true);
                }else {
                    gridViewHolder.imageVideo.setVisibility(View.VISIBLE);
                    mUtility.downloadBitmapImage(fragment.getActivity(), item.getImage(), gridViewHolder.imageVideo, R.drawable.bg_dashboard);
                }
            }

            // One listener serves three views and dispatches on view id: the card opens details,
            // while the YouTube icon and the media image play the video when the item has one and
            // otherwise open details, so tapping a plain image also shows details.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.card_view:
                            fragment.showDetail(item);
                            break;
                        case R.id.ic_youtube:
                        case R.id.image_video:
                            if (item.getVideo() != null && item.getVideo().length() > 0) {
                                fragment.playVideo(item);
                            } else {
                                fragment.showDetail(item);
                            }
                            break;
                    }
                }
            };
            // Listeners are reassigned on every bind so a recycled holder always acts on the item
            // bound to it now.
            gridViewHolder.img_youtube.setOnClickListener(onClickListener);
            gridViewHolder.cardView.setOnClickListener(onClickListener);
            gridViewHolder.imageVideo.setOnClickListener(onClickListener);
        }else {
            // Heading rows get full-span params so they stretch across every column of the
            // staggered grid rather than taking one cell.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);

            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
            headerViewHolder.tvTopHeading.setText(headingName);
            headerViewHolder.tvTopHeading.setVisibility(View.VISIBLE);

            headerViewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * One row per list element; no extra heading row is added to the count.
     */
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * isPositionHeader returns false for every position, so every position maps to VIEW_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return VIEW_ITEM_HEADER;
        return VIEW_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return false;
    }

    /**
     * Holds the heading TextView; ButterKnife.bind fills tvTopHeading through
     * HeaderViewHolder_ViewBinding.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gif_heading)
        TextView  tvTopHeading;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fields are package-visible rather than private so the binding class in this package can
     * assign them during ButterKnife.bind.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_title)
        CircularImageView ivTitle;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.expandable_text)
        TextView tvDesc;
        @BindView(R.id.image_video)
        ImageView imageVideo;
        @BindView(R.id.ic_youtube)
        ImageView img_youtube;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.iv_giphy)
        SimpleDraweeView mDraweeView;

        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
