/*
 * Shows the detail page for one item held in gifDetail, which almost every method reads. For gifs
 * without a video URL, images and grids, init loads the item into two stacked image views;
 * gif-with-video, video and story items play in an ExoVideoView set up by setVideo. A story plays
 * clip by clip, indexed by storySelectedPosition. The page also offers favourite, download, share,
 * meme, report and sponsor actions, and pages related items into a two-column grid as the scroll
 * view reaches its bottom. updateArguments runs in onCreate, so gifDetail is set before
 * onCreateView binds the views and init reads it. onItemClick swaps gifDetail in place and repeats
 * init, setVideo, setFavImage and the related-data fetch.
 */
package com.alnonor.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.dalberia.exoplayerview.media.SimpleMediaSource;
import com.dalberia.exoplayerview.ui.ControllerCallback;
import com.dalberia.exoplayerview.ui.ExoVideoPlaybackControlView;
import com.dalberia.exoplayerview.ui.ExoVideoView;
import com.alnonor.R;
import com.alnonor.activity.CreateMemeActivity;
import com.alnonor.activity.VideoFullSizeActivity;
import com.alnonor.adapter.RelatedGifGridAdapter;
import com.alnonor.customview.CustomProgressDrawable;
import com.alnonor.customview.EBTextView;
import com.alnonor.customview.HTextView;
import com.alnonor.customview.AlnonorGridLayoutManager;
import com.alnonor.customview.SpacesItemDecoration;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.Constants;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.DownloadFileTask;
import com.alnonor.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick handles every view registered in setListeners, switching on the view id, so a
 * clickable view must be both registered there and given a case there.
 */
public class GifDetailFragment extends MasterFragment implements View.OnClickListener {

    /**
     * Sponsored banner, shown or hidden by setUpBanner from the activity's bannerDetail; its click
     * goes to bannerClicked.
     */
    @BindView(R.id.banner)
    SimpleDraweeView bannerDraweeView;
    /**
     * Lower of the two stacked image views: it gets the small or still version first, and
     * downloadGIFWithPlaceHolder receives it next to the full view while the full item loads.
     */
    @BindView(R.id.iv_giphy)
    SimpleDraweeView simpleDraweeViewDownSampled;
  /**
   * Upper image view that receives the full image or animation; init gives it a progress drawable
   * and a 500 ms fade.
   */
  @BindView(R.id.iv_giphy_orig)
   SimpleDraweeView simpleDraweeViewOrig;
    /**
     * Invisible tap zone over the right of the video: next story clip for stories, otherwise the
     * next pager page.
     */
    @BindView(R.id.view_right)
    View rightVideoView;

    @BindView(R.id.layout_button_source)
    RelativeLayout mLayoutBtnSource;

    @BindView(R.id.tv_related_gifs_label)
    EBTextView tvRelatedGifLabel;

    @BindView(R.id.iv_play_next)
    ImageView mImgNext;
    @BindView(R.id.iv_play_prev)
    ImageView mImgPrev;

    @BindView(R.id.iv_madlipz)
    ImageView mImgMadlipz;

    /**
     * Tap zone over the left of the video: previous story clip for stories, otherwise the previous
     * pager page.
     */
    @BindView(R.id.view_left)
    View leftVideoView;
    private long seekBarPosition;
    @BindView(R.id.recycler_view_related_gifs)
    RecyclerView mRecyclerViewRelated;

    @BindView(R.id.loading_view)
    View loadingViewBottom;
    @BindView(R.id.iv_download)
    ImageView mImgDownload;
    @BindView(R.id.iv_share_fb)
    ImageView mImgFB;
    @BindView(R.id.iv_share_generic)
    ImageView mImgGenericShare;
    @BindView(R.id.iv_meme)
    RelativeLayout mImgMeme;
    @BindView(R.id.iv_share_message)
    ImageView mImgMessage;
    @BindView(R.id.iv_share_messanger)
    ImageView mImgMessanger;
    @BindView(R.id.image_source)
    SimpleDraweeView mImgSource;
    @BindView(R.id.iv_source_btn_arrow)
    ImageView mImgSourceBtn;
    @BindView(R.id.iv_sponsored)
    ImageView mImgSponsored;
    @BindView(R.id.iv_share_twitter)
    ImageView mImgTwitter;
    @BindView(R.id.iv_share_whatsup)
    ImageView mImgWhatsApp;
    @BindView(R.id.iv_report)
    ImageView mIvReport;
    @BindView(R.id.layout_description)
    RelativeLayout mLayoutDescription;
    @BindView(R.id.image_layout)
    RelativeLayout mLayoutImage;
    @BindView(R.id.video_layout_parent)
    RelativeLayout mLayoutVideoParent;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.switch_auto_play)
    Switch mSwitchAutoPlay;
    @BindView(R.id.btn_source_text)
    TextView mTvBtnSource;
    @BindView(R.id.tv_descriptions_value)
    TextView mTvDescription;
    @BindView(R.id.tv_gif_name)
    TextView mTvGifName;
    @BindView(R.id.tv_empty_view)
    HTextView mTvNoDataRelated;
    @BindView(R.id.tv_no_of_shares)
    TextView mTvShares;
    @BindView(R.id.tv_uploader)
    TextView mTvUpload;
    @BindView(R.id.tv_no_of_views)
    TextView mTvViews;
    @BindView(R.id.video_view)
    ExoVideoView mVideoView;
    @BindView(R.id.view_bottom_strip)
    View mVideoViewBottomStrip;
    @BindView(R.id.tag_group)
    TagView tagGroup;
    @BindView(R.id.iv_meme_text)
    TextView tvMeme;

    /**
     * Set to null in onCreateView when the view is rebuilt, so showData goes through
     * setRelatedGifsAdapter again instead of only notifying.
     */
    private RelatedGifGridAdapter mRelatedGifAdapter;
    /**
     * Holds the downloaded clips of a story after updateArguments, or the related items appended
     * page by page by fetchRelatedAlnonorData; its size is the offset of the next page request.
     */
    private List<SearchGIFDetail> listRelatedGifs;
    private SpacesItemDecoration spacesItemDecoration;

    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    private SimpleMediaSource currentMediaSource;
    private SearchGIFDetail gifDetail;
    private View mRootView;
    /**
     * Total result count reported by the last related-data response; paging stops once the list
     * reaches it.
     */
    private int relatedKulfytotalItemCount;
    /**
     * isLoading blocks a second request while one is in flight, isAllDataLoaded stops paging after
     * the last page, and isToShowFooterLoadingView lets the bottom loader appear at most once per
     * triggered request.
     */
    private boolean isAllDataLoaded, isLoading, isToShowFooterLoadingView;
    /**
     * First visible grid position from the last scroll check; kept from the previous check when
     * the layout manager returns no positions.
     */
    private int pastVisibleItems;
    /**
     * Non-empty English category names joined with commas; rebuilt by setUpTags and sent with
     * analytics events, so it must be built before those events are logged.
     */
    private StringBuilder mTagsCommaSeperated;
    /**
     * Click type kept while the storage permission is requested, so the same share or download can
     * be retried afterwards.
     */
    private String lastClickType;
    /**
     * Index of the playing story clip; -1 means none chosen yet, and updateArguments then takes
     * the first clip.
     */
    private int storySelectedPosition = -1;
    private boolean isFromFavRecentScreen;
    /**
     * The single pending timer that hides the prev and next arrows; replaced on every call to
     * hideLeftRightArrowAfterDelay.
     */
    private Timer mTimerLeftRightArrow;
    /**
     * Remembers whether the pending permission retry is a share (true) or a plain download
     * (false).
     */
    private boolean isGenericShare;
    private boolean mIsShortVideoPlayed;
    private boolean isSmallVideoRepeated;
    private final String SHARE_CLICK_TYPE = "SHARE";
    private boolean mIsResumedFragment = false;

    /**
     * Returns a new, bare instance; the caller must set the arguments bundle before the fragment
     * is created, because onCreate reads it.
     */
    public static GifDetailFragment getInstance() {
        return new GifDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because init, setUpTags and the heading text read
        // gifDetail without any null check of their own.
        updateArguments(getArguments());
    }

    @Override
    public void updateArguments(Bundle argBundle) {
        // A bundle with neither key leaves the current gifDetail and the story state unchanged, so
        // calling this again with a partial bundle is harmless.
        if (argBundle != null) {
            if (argBundle.containsKey("IS_FROM_FAV_RECENT_KEY")) {
                isFromFavRecentScreen = argBundle.getBoolean("IS_FROM_FAV_RECENT_KEY");
            }
            if (argBundle.containsKey("GIPHY_DETAIL_KEY")) {
                gifDetail = (SearchGIFDetail) argBundle.getSerializable("GIPHY_DETAIL_KEY");
            }

            // The story check here is case-sensitive, unlike the equalsIgnoreCase checks in init.
            if (gifDetail != null && gifDetail.getContent_type() != null &&
                    gifDetail.getContent_type().equals("story")) {
                //just get clip info which are downloaded in app
                if (gifDetail.getAlnonor_show_data() != null) {
                    // For a story, the list holds only the clips that filterClipsFromStory
                    // returns, and the page then shows one clip in place of the story item.
                    listRelatedGifs = mUtility.filterClipsFromStory(gifDetail);

                    // Picks the clip to show: with no position chosen (-1) the first clip is used;
                    // a position past the end leaves the story item itself in gifDetail. For
                    // example, three clips with storySelectedPosition 1 show the second clip, and
                    // two clips with position 5 keep the story item.
                    if (listRelatedGifs.size() > 0) {
                        if (storySelectedPosition == -1) {
                            gifDetail = listRelatedGifs.get(0);
                        } else {
                            if (listRelatedGifs.size() > storySelectedPosition) {
                                gifDetail = listRelatedGifs.get(storySelectedPosition);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null root means the fragment is rebuilding its view, for example when it comes
        // back from the back stack.
        if (mRootView != null) {
            mIsResumedFragment = true;
            mRelatedGifAdapter = null;
        }
        // Inflated with no parent and attachToRoot false, so the fragment framework adds the view
        // itself.
        mRootView = inflater.inflate(R.layout.fragment_gif_detail, null, false);

        // Binding must come before init and setListeners, which both use the bound views.
        ButterKnife.bind(this, mRootView);

        init();
        setListeners();
        tvMeme.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Lato-Regular.ttf"));
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 100 ms delay lets the restored layout settle before the scroll position is reset to
        // the top.
        scrollViewToTop(100);
    }

    /**
     * Displays the localized category names as clickable tags and builds the English comma list
     * used for analytics; empty titles are skipped in both lists.
     */
    private void setUpTags() {
        mTagsCommaSeperated = new StringBuilder();

        List<Tag> tags = new ArrayList<Tag>();
        /**
         * Set up of Tags
         * */

        for (String title : gifDetail.getCategory()) {
            if (!Utility.isAllNullOrEmpty(title)) {
                Tag tag = new Tag(title);
                tag.background = mActivity.getResources().getDrawable(R.drawable.bg_ob_tag_btn_1);
                tags.add(tag);
            }
        }

        for (String title : gifDetail.getCategory_en()) {
            if (!Utility.isAllNullOrEmpty(title)) {
                // A comma goes in only once something has been added, so ["a", "", "b"] gives
                // "a,b", with no leading or doubled comma.
                if (mTagsCommaSeperated.toString().trim().length() > 0) {
                    mTagsCommaSeperated.append(",");
                }
                mTagsCommaSeperated.append(title);
            }
        }
        tagGroup.addTags(tags);
        // A tag click passes its position in the shown tag list to tagClicked, which looks the
        // search term up by that position.
        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                tagClicked(position);
            }
        });
    }




    /**
     * Hides every optional view first and then shows only what the content type needs, so calling
     * this again for a new item (as onItemClick does) leaves nothing behind from the previous one.
     */
    private void init() {

        mSwitchAutoPlay.setVisibility(View.GONE);
        mSwitchAutoPlay.setChecked(false);
        loadingViewBottom.setVisibility(View.GONE);

        mTvDescription.setText("");

        mLayoutVideoParent.setVisibility(View.GONE);
        mImgSponsored.setVisibility(View.GONE);
        mLayoutDescription.setVisibility(View.GONE);
        mImgMessage.setVisibility(View.GONE);
        mImgTwitter.setVisibility(View.GONE);
        mImgMessanger.setVisibility(View.GONE);
        mVideoViewBottomStrip.setVisibility(View.GONE);
        tvRelatedGifLabel.setVisibility(View.GONE);
        mUtility.setGifBGDrawable(simpleDraweeViewDownSampled, -1);
        mUtility.setGifBGDrawable(simpleDraweeViewOrig, -1);

            // Sizes both image views from the item's dimensions; note that height is passed before
            // width.
            mUtility.setGifViewWidthHeight(simpleDraweeViewOrig, simpleDraweeViewDownSampled, gifDetail.getHeight(), gifDetail.getWidth());


        mLayoutVideoParent.setVisibility(View.GONE);
        simpleDraweeViewDownSampled.setVisibility(View.GONE);
        simpleDraweeViewOrig.setVisibility(View.GONE);
        mImgMeme.setVisibility(View.GONE);

        if (gifDetail != null) {
            mTvGifName.setText(gifDetail.getName());
            mTvGifName.setVisibility(View.VISIBLE);
        } else {
            mTvGifName.setVisibility(View.GONE);
        }

        // Content types are compared without case here: gif, image and grid fill the image views;
        // video and story leave them hidden and rely on setVideo.
        if (gifDetail != null && !Utility.isAllNullOrEmpty(gifDetail.getContent_type())) {
            if (gifDetail.getContent_type().equalsIgnoreCase("gif")) {
                // A gif with a video URL is played as video by setVideo, so its image views stay
                // hidden.
                if (gifDetail.getVideo_url() == null) {
                    simpleDraweeViewDownSampled.setVisibility(View.VISIBLE);
                    simpleDraweeViewOrig.setVisibility(View.VISIBLE);

                    simpleDraweeViewOrig.getHierarchy().setProgressBarImage(new CustomProgressDrawable());
                    simpleDraweeViewOrig.getHierarchy().setFadeDuration(500);

                    // Items that carry image_url use it as the placeholder and gif_url as the
                    // animation; others use the fixed-size variants below.
                    if(gifDetail.getImage_url()!= null){
                        mUtility.downloadStaticGIFWithPlaceHolder(gifDetail.getImage_url(), simpleDraweeViewDownSampled);
                        mUtility.downloadGIFWithPlaceHolder(gifDetail.getGif_url(), simpleDraweeViewOrig,
                                simpleDraweeViewDownSampled, null);

                    }else{
                        // The Utility check decides whether the placeholder is a still frame or a
                        // downsampled animation.
                        if (mUtility.checkForLoadingStaticImage()) {
                            mUtility.downloadStaticGIFWithPlaceHolder(gifDetail.getDownsized_still(), simpleDraweeViewDownSampled);
                        } else {
                            mUtility.downloadGIFWithPlaceHolder(gifDetail.getFixed_width_downsampled(), simpleDraweeViewDownSampled);
                        }

                        mUtility.downloadGIFWithPlaceHolder(gifDetail.getFixed_height(), simpleDraweeViewOrig,
                                simpleDraweeViewDownSampled, null);
                    }


                }
            } else if (gifDetail.getContent_type().equalsIgnoreCase("image")) {
                simpleDraweeViewDownSampled.setVisibility(View.VISIBLE);
                simpleDraweeViewOrig.setVisibility(View.VISIBLE);
                simpleDraweeViewOrig.getHierarchy().setProgressBarImage(new CustomProgressDrawable());
                simpleDraweeViewOrig.getHierarchy().setFadeDuration(500);
                mUtility.downloadStaticGIFWithPlaceHolder(gifDetail.getImage_thumbnail_url(), simpleDraweeViewDownSampled);
                mUtility.downloadGIFWithPlaceHolder(gifDetail.getImage_url(), simpleDraweeViewOrig, simpleDraweeViewDownSampled, null);
            } else if (gifDetail.getContent_type().equalsIgnoreCase("grid")) {
                simpleDraweeViewDownSampled.setVisibility(View.VISIBLE);
                simpleDraweeViewOrig.setVisibility(View.VISIBLE);
                simpleDraweeViewOrig.getHierarchy().setProgressBarImage(new CustomProgressDrawable());
                simpleDraweeViewOrig.getHierarchy().setFadeDuration(500);
                mUtility.downloadStaticGIFWithPlaceHolder(gifDetail.getGridURL(), simpleDraweeViewDownSampled);
                // Grid items load their grid URL as the placeholder and pass the grid height and
                // width along with the full image.
                mUtility.downloadGIFWithPlaceHolder(gifDetail.getImage_url(), simpleDraweeViewOrig, simpleDraweeViewDownSampled, gifDetail.getGridHeight(), gifDetail.getGridWidth());

            } else if (gifDetail.getContent_type().equalsIgnoreCase("video")) {
                mSwitchAutoPlay.setVisibility(View.GONE);

            } else if (gifDetail.getContent_type().equalsIgnoreCase("story")) {

            }
        }
        setUpTags();
        setUpBanner();
        // The activity heading shows the item name through toCamelCase, keyed by this fragment's
        // class name.
        mActivity.setHeadingText(GifDetailFragment.class.getName(), mUtility.toCamelCase(gifDetail.getName()));
        mUtility.logGIFDetailScreenEvent(gifDetail.getName(), gifDetail.getOriginal_gif(),
                gifDetail.getAlnonor_id(), mTagsCommaSeperated.toString(), gifDetail.getContent_type());


        // Sponsored items may add an HTML description and a sponsor link button; each appears only
        // when its text is non-empty.
        if (gifDetail.isSponsored()) {
            if (!Utility.isAllNullOrEmpty(gifDetail.getSponsored_gif_description())) {
                mLayoutDescription.setVisibility(View.VISIBLE);
                mTvDescription.setText(Html.fromHtml(gifDetail.getSponsored_gif_description().trim()));
            }

            if (!Utility.isAllNullOrEmpty(gifDetail.getSponsored_gif_link())) {
                mImgSponsored.setVisibility(View.VISIBLE);
            }
        }

        if (!Utility.isAllNullOrEmpty(gifDetail.getMadlipz())) {
            mImgMadlipz.setVisibility(View.VISIBLE);
        } else {
            mImgMadlipz.setVisibility(View.GONE);
        }

        // Share and view counts are always hidden on this page.
        mTvShares.setVisibility(View.GONE);
        mTvViews.setVisibility(View.GONE);


        //source information
        if (gifDetail.getSource_info() != null) {
            mUtility.downloadGIFWithPlaceHolder(gifDetail.getSource_info().getImage_url(), mImgSource);
            mTvUpload.setText("Source: " + gifDetail.getSource_info().getUploader());
            mTvBtnSource.setText("Watch Full Video");
        } else {
            mImgSource.setVisibility(View.GONE);
            mTvViews.setVisibility(View.GONE);
            mLayoutBtnSource.setVisibility(View.GONE);
            mTvUpload.setVisibility(View.GONE);
        }

    }

    /**
     * Detaches the related grid and hides its label, but only once an adapter has been created.
     */
    public void removeRelatedGifView() {
        if (mRelatedGifAdapter != null && mRecyclerViewRelated != null) {
            mRecyclerViewRelated.setAdapter(null);
            tvRelatedGifLabel.setVisibility(View.GONE);
        }


    }

    /**
     * Waits 300 ms on a Timer thread, then switches to the UI thread. If the fragment was detached
     * in the meantime it does nothing; otherwise it fetches related data when none is held, or
     * shows the list already held, such as a story's clip list.
     */
    public void setRelatedGifView() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null || !isAdded()) {
                                return;
                            }
                            if (listRelatedGifs == null || listRelatedGifs.size() == 0) {
                                fetchRelatedAlnonorData();
                            } else {
                                setRelatedGifsAdapter(true);
                            }
                        }
                    });
                }
            }
        }, 300);
    }

    /**
     * Called by the host activity when it pauses. It records the playback position, or -1 when
     * there is no player.
     */
    public void onPauseEvent() {
        try {

            if (mVideoView != null && mVideoView.getPlayer() != null) {
                seekBarPosition = mVideoView.getPlayer().getContentPosition();
            } else {
                seekBarPosition = -1;
            }

            // On API 23 and lower the player is paused here; above 23, onStop does it, so the two
            // paths never both pause the player.
            if (mVideoView != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                mVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of onPauseEvent: on API 23 and lower it resumes an existing player and clears
     * the stored position to -1.
     */
    public void onResumeEvent() {
        try {
            if (mVideoView != null && mVideoView.getPlayer() != null) {
                /**
                 * Update player state here for Android API level <= 23.
                 * For Android API level > 23, onStart and onStop control player state updating.
                 */
                if (mVideoView != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    mVideoView.resume();
                }
            }
            seekBarPosition = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the video area with its spinner; the spinner stays until the player listener sees
     * STATE_READY or an error. videoLoad is passed to play unchanged.
     */
    private void setUpVideoView(String videoUrl, boolean videoLoad) {

        mLayoutVideoParent.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mVideoViewBottomStrip.setVisibility(View.GONE);

        // The video view takes its height from the item's height and width, which are passed in
        // that order.
        mUtility.setVideoViewHeight(mVideoView, gifDetail.getHeight(),
                gifDetail.getWidth());
        mVideoView.setControllerDisplayMode(2);
        // The controller's full-screen icon opens the same full-screen activity as tapping the
        // image views, with request code 100.
        mVideoView.getController().setControllerCallback(new ControllerCallback() {

            @Override
            public void onFullScreenIconClicked() {
                startFullScreenActivity();
            }
        });


        mVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // For gifs the controller is hidden again every time it appears; for every other type it
        // is kept shown.
        mVideoView.setControllerVisibilityListener(new ExoVideoPlaybackControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // For gifs the controller is hidden again every time it appears, so a tap never
                // leaves controls over a looping gif.
                if (visibility == View.VISIBLE) {
                    if (gifDetail.getContent_type() != null && gifDetail.getContent_type().equalsIgnoreCase("gif")) {
                        mVideoView.hideController();
                    } else {
                        mVideoView.showController();
                    }
                }
            }
        });
        SimpleMediaSource simpleMediaSource = new SimpleMediaSource(videoUrl);

        try {
            // init player
            mVideoView.play(simpleMediaSource, videoLoad);

            // Repeat mode by case: gifs loop muted with no controller; a non-story with autoplay
            // off repeats the one item with sound. Stories, or any item with autoplay on, play
            // once, so STATE_ENDED fires. A video with autoplay off repeats; the same video with
            // autoplay on ends.
            if (gifDetail.getContent_type() != null && gifDetail.getContent_type().equalsIgnoreCase("gif")) {
                mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
                mVideoView.getPlayer().setVolume(0);
                mVideoView.hideController();
            } else {
                if (!isAutoPlaySwitchON() && gifDetail.getContent_type() != null && !gifDetail.getContent_type().equalsIgnoreCase("story")) {
                    mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
                    mVideoView.getPlayer().setVolume(1);
                    mVideoView.showController();
                } else {
                    mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_OFF);
                    mVideoView.getPlayer().setVolume(1);
                    mVideoView.showController();
                }
            }

            // The listener is added after play, because the player is read from the view only once
            // play has run.
            mVideoView.getPlayer().addListener(playerEventListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps storySelectedPosition one clip forward or back and plays that clip from story_info.
     * With three clips, forward from index 2 and back from index 0 both return without a toast and
     * without changing anything.
     */
    private void loadVideoOnComplete(boolean next) {
        try {
            if (next) {
                if (storySelectedPosition < gifDetail.getStory_info().size() - 1) {
                    storySelectedPosition++;
                    mUtility.showMessageInToast(getString(R.string.load_video_next_clip));
                } else {
                    return;
                }
            } else {
                if (storySelectedPosition <= 0) {
                    return;
                }
                storySelectedPosition--;
                mUtility.showMessageInToast(getString(R.string.load_video_prev_clip));
            }

            // The clip URL comes from story_info, not from the filtered clip list held in
            // listRelatedGifs.
            SimpleMediaSource simpleMediaSource = new SimpleMediaSource(gifDetail.getStory_info().get(storySelectedPosition).getAlnonor_video_url());

            mVideoView.play(simpleMediaSource, true);
            mVideoView.getPlayer().addListener(playerEventListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the state and error callbacks change anything; the other callbacks just log.
     */
    Player.EventListener playerEventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Log.e("GifDetail", "onTimelineChanged");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.e("GifDetail", "onTracksChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.e("GifDetail", "onLoadingChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_BUFFERING:
                    break;
                // The first ready frame clears the background, shows the bottom strip, hides the
                // spinner and scrolls the page to the top.
                case Player.STATE_READY:
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    mVideoViewBottomStrip.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    scrollViewToTop(0);
                    break;
                // For stories the next clip starts automatically when one ends; after the last
                // clip, loadVideoOnComplete returns and playback stops there.
                case Player.STATE_ENDED:
                    if (gifDetail != null && gifDetail.getContent_type() != null &&
                            gifDetail.getContent_type().equalsIgnoreCase("story")) {
                        loadVideoOnComplete(true);
                    }
                    scrollViewToTop(0);
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Log.e("GifDetail", "onRepeatModeChanged");
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Log.e("GifDetail", "onShuffleModeEnabledChanged");
        }

        // On a playback error the page is put in the same state as when ready, so the spinner is
        // not left running, and a toast tells the user.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.e("GifDetail", "onPlayerError");
            mVideoView.setBackgroundColor(Color.TRANSPARENT);
            mVideoViewBottomStrip.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mUtility.showMessageInToast(getString(R.string.error_video_play));
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Log.e("GifDetail", "onPositionDiscontinuity " + reason);

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.e("GifDetail", "onPlaybackParametersChanged");
        }

        @Override
        public void onSeekProcessed() {
            Log.e("GifDetail", "onSeekProcessed");

        }
    };

    /**
     * Sets which story clip updateArguments and setVideo will use; call it before those for the
     * position to take effect.
     */
    public void setStoryClipPosition(int position) {
        storySelectedPosition = position;
    }

    /**
     * Starts playback for video types and for gifs that carry a video URL; other types do nothing
     * here. The prev and next arrows are set to hide after 3 seconds.
     */
    public void setVideo(boolean reloadVideo, boolean forceToPLayFirstVideo) {

        hideLeftRightArrowAfterDelay();

        // Returns early when the fragment is not attached, because setUpVideoView uses the bound
        // views and the resources.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        String url = "";

        if (gifDetail == null || gifDetail.getContent_type() == null) {
            return;
        }


        // These checks are case-sensitive, unlike init, so a type spelled "Video" shows nothing in
        // init and plays nothing here.
        if (gifDetail.getContent_type().equals("video")) {
            url = gifDetail.getVideo_url();
            setUpVideoView(url, reloadVideo);
        } else if (gifDetail.getContent_type().equals("gif")) {
            // If video url available then play video, otherwise show gif
            if (gifDetail.getVideo_url() != null) {
                url = gifDetail.getVideo_url();
                setUpVideoView(url, reloadVideo);
            }
        } else if (gifDetail.getContent_type().equals("story")) {
            // forceToPLayFirstVideo restarts a story at its first clip; otherwise the current
            // storySelectedPosition is used.
            if (forceToPLayFirstVideo) {
                storySelectedPosition = 0;
            }
            // Plays only when story_info holds an entry at the chosen position.
            if (gifDetail.getStory_info() != null && gifDetail.getStory_info().size() > storySelectedPosition) {
                String storyURL = gifDetail.getStory_info().get(storySelectedPosition).getAlnonor_video_url();
                setUpVideoView(storyURL, reloadVideo);
            }
        }

    }

    /**
     * Stops playback and hides the spinner; does nothing without an item, a content type or a
     * video view.
     */
    public void stopVideo() {

        if(gifDetail == null ||  gifDetail.getContent_type()==null || mVideoView == null)
            return;

            try {
                mVideoView.stop();
                mProgressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Above API 23 the player follows onStart and onStop; at 23 and below, onResumeEvent and
        // onPauseEvent handle it.
        if (mVideoView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            mVideoView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVideoView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            mVideoView.pause();
        }
    }


    /**
     * Releases the player only in onDestroy, so a view rebuilt from the back stack keeps using the
     * same video view object until then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.releasePlayer();
        }
    }

    /**
     * Handles every request code the same way. A "position" extra that differs from the current
     * clip loads that item in place. A missing extra defaults to the current position, so it
     * counts as the same clip and playback simply continues.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {

            int newPosition = data.getIntExtra("position", storySelectedPosition);
            if (newPosition != storySelectedPosition) { // a new clip is selected
                storySelectedPosition = newPosition;
                // loadInPlace true skips the story redirect in onItemClick, so the chosen clip
                // replaces the current one on this page.
                onItemClick(storySelectedPosition, true);
            } else { // same clip has been played in full screen activity
                if (mVideoView != null) {
                    mVideoView.playVideoOnActivityResult();
                }
            }
        } else {
            // With no data intent, playback continues only when a player exists.
            if (mVideoView != null && mVideoView.getPlayer() != null) {
                mVideoView.playVideoOnActivityResult();
            }

        }
    }

    /**
     * Every button and tap zone is routed to onClick; the scroll listener drives paging of the
     * related grid.
     */
    private void setListeners() {
        mImgDownload.setOnClickListener(this);
        mImgFB.setOnClickListener(this);
        mImgWhatsApp.setOnClickListener(this);
        mImgMessanger.setOnClickListener(this);
        mImgTwitter.setOnClickListener(this);
        mImgMessage.setOnClickListener(this);
        mImgMeme.setOnClickListener(this);
        mImgSponsored.setOnClickListener(this);
        mImgGenericShare.setOnClickListener(this);
        bannerDraweeView.setOnClickListener(this);
        simpleDraweeViewDownSampled.setOnClickListener(this);
        simpleDraweeViewOrig.setOnClickListener(this);
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        leftVideoView.setOnClickListener(this);
        rightVideoView.setOnClickListener(this);
        mImgMadlipz.setOnClickListener(this);
        mImgSource.setOnClickListener(this);
        mTvUpload.setOnClickListener(this);
        mLayoutBtnSource.setOnClickListener(this);
        mIvReport.setOnClickListener(this);
        // Bottom-of-scroll detection lives on the outer NestedScrollView, because the grid does no
        // scrolling of its own (nested scrolling is turned off in setRelatedGifsAdapter).
        mScrollView.setOnScrollChangeListener(scrollChangeListener);
    }

    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            mSessionManager.putBoolean("KEY_AUTO_PLAY_DETAIL", isChecked);
            if (isChecked) {
                mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_OFF);
            } else {
                if (gifDetail.getContent_type() != null && !gifDetail.getContent_type().equalsIgnoreCase("story")) {
                    mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
                }
            }
        }
    };

    /**
     * Reads the stored autoplay preference, not the state of the switch widget, which init hides
     * and unchecks.
     */
    private boolean isAutoPlaySwitchON() {
        return mSessionManager.getBoolean("KEY_AUTO_PLAY_DETAIL");
    }

    private void onVideoComplete() {

        if (mSwitchAutoPlay.isChecked()) {
            if (mVideoView != null && mVideoView.getPlayer() != null && mVideoView.getPlayer().getDuration() <= Constants.SHORT_VIDEO_LENGTH && !mIsShortVideoPlayed) {
                mIsShortVideoPlayed = true;
                setVideo(true, true);
            } else {
                mActivity.onVideoComplete();
            }
        }
    }

    /**
     * Toggles the favourite state: the database work runs on a new thread, then the button image
     * and animation are updated on the UI thread. Only an add logs an event and shows the "added"
     * message; a removal only updates the button image.
     */
    public void likeButtonClicked() {
        if (gifDetail != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean isFav;
                    if (mDBHelper.isAlreadyFavActionTaken(gifDetail)) {
                        mDBHelper.deleteFavGif(gifDetail, "fav");
                        isFav = false;
                    } else {
                        mUtility.logGIFClickEvent("EVENT_FAV_GIF_CLICK", gifDetail.getName(), gifDetail.getSponsored_gif_link(), gifDetail.getAlnonor_id());
                        mDBHelper.insertFavGifData(gifDetail, mActivity.bannerDetail, "fav");
                        isFav = true;
                    }

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFav) {
                                mActivity.animateLikeView(true);
                                mUtility.showFavouriteAddMessage(getString(R.string.added_to_your_fav_list));
                            }
                            mActivity.setImageForFavButtonFromDetailPage(isFav);
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * Case-sensitive check; true only for content type exactly "story".
     */
    public boolean isContentTypeStory() {
        return (gifDetail != null && gifDetail.getContent_type() != null &&
                gifDetail.getContent_type().equals("story"));
    }

    /**
     * Reads the favourite state on a background thread and applies it to the activity's button;
     * stories skip this, so the button is not updated for them.
     */
    public void setFavImage() {
        if (gifDetail != null) {
            if(isContentTypeStory()){
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean isAlreadyFav = mDBHelper.isAlreadyFavActionTaken(gifDetail);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.setImageForFavButtonFromDetailPage(isAlreadyFav);
                            mActivity.animateLikeView(isAlreadyFav);
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * When the Twitter package is requested but not installed, it falls back to the web tweet
     * intent; every other case goes through genericShare with the file path, share URL, package
     * and share message.
     */
    public void shareGif(String packageName, String filePath) {
        if (packageName != null && packageName.equals("com.twitter.android") && !mUtility.isPackageExist("com.twitter.android")) {
            shareTweetUsingURL();
        } else {
            mUtility.genericShare(filePath, getShareURLOrExt(false), packageName, mActivity.getShareMessage(), gifDetail.getAlnonor_id());
        }
    }

    private void showDownloadCompleteMsg(String filePath) {
        // The message can arrive after a download finishes, so a detached fragment shows nothing.
        if (mActivity == null || !isAdded()) {
            return;
        }

        StringBuilder msg = new StringBuilder();
        msg.append(getString(R.string.alnonor_download_storage_message));

        mUtility.showMessageInSnackBar(mActivity.getSnackBarParentView(), "" + msg.toString());
    }

    /**
     * Only videos have a second download source, which is their video URL; for every other type
     * the value is empty, and callers check for emptiness before using it.
     */
    private String getAlternateURL() {
        String alternateURL = "";
        if (!Utility.isAllNullOrEmpty(gifDetail.getContent_type()) && gifDetail.getContent_type().equalsIgnoreCase("video")) {
            alternateURL = gifDetail.getVideo_url();
        }
        return alternateURL;
    }

    /**
     * Chooses the share URL and the file extension for the current content type. A gif gives
     * share_url, or original_gif when share_url is null, with "gif". Image and grid give image_url
     * with "jpg". A video gives share_url or video_url with "MP4". A story gives a page link with
     * an empty extension. With no content type, original_gif and the default "gif" are used.
     */
    private String getShareURLOrExt(boolean returnExtension) {

        String shareURL = "";
        String extension = "gif";

        if (!Utility.isAllNullOrEmpty(gifDetail.getContent_type())) {
            if (gifDetail.getContent_type().equalsIgnoreCase("gif")) {
                if (gifDetail.getShare_url() != null) {
                    shareURL = gifDetail.getShare_url();
                } else {
                    shareURL = gifDetail.getOriginal_gif();
                }
                extension = "gif";
            } else if (gifDetail.getContent_type().equalsIgnoreCase("image")) {
                // share static url
                shareURL = gifDetail.getImage_url();
                extension = "jpg";
            } else if (gifDetail.getContent_type().equalsIgnoreCase("video")) {
                shareURL = (!Utility.isAllNullOrEmpty(gifDetail.getShare_url())) ? gifDetail.getShare_url() : gifDetail.getVideo_url();
                extension = "MP4";

            } else if (gifDetail.getContent_type().equalsIgnoreCase("grid")) {
                shareURL = gifDetail.getImage_url();
                extension = "jpg";
            } else if (gifDetail.getContent_type().equalsIgnoreCase("story")) {
                shareURL = "https://share.example/item/" + gifDetail.getAlnonor_id();
                extension = "";
            }
        } else {
            shareURL = gifDetail.getOriginal_gif();
        }

        if (returnExtension) {
            return extension;
        }
        return shareURL;
    }

    /**
     * clickType is a package name or null, and isGenericShare tells a share from a plain download.
     * Stories are shared as links with no download. Otherwise the file is taken from disk when it
     * exists under either URL, or downloaded first; without storage permission, the request is
     * stored and permission is asked for.
     */
    public void uploadButtonClicked(final String clickType, final boolean isGenericShare) {

        if (!isGenericShare) {
            // Plain downloads log their own event here; shares are logged by their click handlers
            // before they call this method.
            mUtility.logFlurryShareEvent("Download_Event", gifDetail.getSponsored_gif_link(), gifDetail.getName(), gifDetail.getAlnonor_id(),
                    mTagsCommaSeperated.toString(), gifDetail.getContent_type());
        }

        if (gifDetail != null && gifDetail.getContent_type() != null && gifDetail.getContent_type().equalsIgnoreCase("story")) {
            mUtility.shareAlnonorTvStory(getShareURLOrExt(false), clickType);
        } else if (mActivity.isPermissionAllowed(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final String shareURL = getShareURLOrExt(false);
            final String alternateURL = getAlternateURL();
            final String extension = getShareURLOrExt(true);
            // A file already on disk under the share URL or under the alternate URL counts as
            // downloaded, so no second download starts.
            if (mUtility.isFileDownloaded(shareURL, extension) || (!Utility.isAllNullOrEmpty(alternateURL) && mUtility.isFileDownloaded(alternateURL, extension))) {
                if (isGenericShare) {
                    onFileDownloaded(clickType, shareURL, alternateURL);
                } else {
                    showDownloadCompleteMsg(mUtility.getDownloadedFilePath(shareURL, extension));
                }
            } else {
                new DownloadFileTask(mActivity, new DownloadFileTask.DownloadTaskCallback() {
                    @Override
                    public void onResponse(String filepath) {
                        // A new download is added to the gallery before the share or the
                        // completion message.
                        mUtility.addAlnonorToGallery(filepath);
                        if (isGenericShare) {
                            onFileDownloaded(clickType, shareURL, alternateURL);
                        } else {
                            showDownloadCompleteMsg(mUtility.getDownloadedFilePath(shareURL, extension));
                        }
                    }
                }, shareURL, alternateURL, true, extension).executeTask();
            }
        } else {
            lastClickType = clickType;
            this.isGenericShare = isGenericShare;
            askForPermissions();
        }
    }


    /**
     * With permission already granted, the never-ask-again flag is cleared and the stored request
     * is retried at once; otherwise the activity asks for the missing permission.
     */
    public void askForPermissions() {
        List<String> missingPermissions = new ArrayList<String>();
        if (!mActivity.isPermissionAllowed(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (missingPermissions.size() > 0) {
            mActivity.checkForMultiplePermissions(missingPermissions);
        } else {
            mSessionManager.removeKey("NEVER_ASK_AGAIN_KEY");
            uploadButtonClicked(lastClickType, isGenericShare);
        }
    }


    /**
     * The stored request is retried first and then cleared, so the retry uses the saved values.
     */
    public void onWriteExternalStoragePermissionAllowed() {
        uploadButtonClicked(lastClickType, isGenericShare);
        lastClickType = null;
        isGenericShare = false;
    }


    /**
     * Records a share, then picks the downloaded file. If the share URL's file is missing or
     * empty, it falls back to the alternate URL. A non-empty clickType shares straight
     * to that package. Otherwise a snackbar offers "Share Now", which shares with no package.
     */
    public void onFileDownloaded(final String clickType, String shareURL, String alternateURL) {
        if (mActivity != null && isAdded()) {

            final String extension = getShareURLOrExt(true);
            // Recorded with type "share" whether the user then shares straight away or only sees
            // the snackbar.
            insertGifDataToDB("share");

            File file = mUtility.createFileInSdCard(shareURL, extension);
            // A missing or zero-length file under the share URL means the download came from the
            // alternate URL, so that path is used instead.
            if (file == null || !file.exists() || file.length() <= 0) {
                file = mUtility.createFileInSdCard(alternateURL, extension);
            }

            final String filePath = file.getAbsolutePath();

            if (!Utility.isAllNullOrEmpty(clickType)) {
                shareGif(clickType, file.getAbsolutePath());
            } else {
                String downloadCompletedMSG = getString(R.string.download_complete_msg);
                mUtility.showMessageInSnackBar(mActivity.getSnackBarParentView(), downloadCompletedMSG,
                        "Share Now", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareGif(null, filePath);
                            }
                        });
            }

        }
    }


    /**
     * Adds the item to the database under shareType on a background thread, at most once, because
     * isAlreadyShared is checked first.
     */
    private void insertGifDataToDB(final String shareType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!mDBHelper.isAlreadyShared(gifDetail)) {
                    mDBHelper.insertFavGifData(gifDetail, mActivity.bannerDetail, shareType);
                }
            }
        }).start();
    }

    /**
     * Each instance connects in its constructor, scans its one file once connected, then opens the
     * scanned item's URI with ACTION_VIEW and disconnects.
     */
    public class FileMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection mMs;
        private File mFile;

        public FileMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
            mMs.disconnect();
        }
    }


    /**
     * Looks the search term up by tag position, trying the English list before the localized one,
     * so an out-of-range position searches for an empty string. This page is popped from the back
     * stack before the forced search page is shown.
     */
    public void tagClicked(int position) {
        mUtility.hideSoftKeyboard(getActivity());
        String tag = "";
        if (gifDetail.getCategory_en() != null && gifDetail.getCategory_en().size() > position) {
            tag = gifDetail.getCategory_en().get(position);
        } else if (gifDetail.getCategory() != null && gifDetail.getCategory().size() > position) {
            tag = gifDetail.getCategory().get(position);
        }
        SearchResultsPagerFragment searchResultsFragment = SearchResultsPagerFragment.getInstance();
        Bundle argBundle = new Bundle();
        argBundle.putString("SEARCH_KEY", tag);
        argBundle.putBoolean("IS_CATEGORY_SEARCH", false);
        argBundle.putBoolean("IS_FORCE_SEARCH", true);
        searchResultsFragment.setArguments(argBundle);
        mActivity.getSupportFragmentManager().popBackStack();
        mCallBack.showFragment(searchResultsFragment);
    }

    /**
     * Swaps the page to the related item at this position in place, reusing the same views. A
     * position outside the list is ignored. A story item with clip detail info opens its own page
     * instead; this path restores gifDetail and stops early. loadInPlace true skips that redirect,
     * as onActivityResult does.
     */
    public void onItemClick(int position, boolean loadInPlace) {

        // Kept so the current item can be restored when a story clip opens as its own page instead
        // of replacing this one.
        SearchGIFDetail currentGif = gifDetail;
        if (listRelatedGifs != null && listRelatedGifs.size() > position) {
            gifDetail = listRelatedGifs.get(position);
            // open Story clip as separate page.
            if (!loadInPlace && gifDetail != null && gifDetail.getContent_type() != null &&
                    gifDetail.getContent_type().equals("story") && gifDetail.getStoryClipDetailInfo() != null) {
                openClipDetailScreen(gifDetail.getStoryClipDetailInfo());
                gifDetail = currentGif;
                return;
            }

            scrollViewToTop(0);
            // Clears both image hierarchies so the previous item's image cannot show under the new
            // one while it loads.
            simpleDraweeViewDownSampled.getHierarchy().reset();
            simpleDraweeViewOrig.getHierarchy().reset();
            simpleDraweeViewOrig.clearAnimation();

            // For a story, the clicked position becomes the clip index that setVideo and the
            // full-screen activity use.
            if(gifDetail != null && gifDetail.getContent_type() != null &&
                    gifDetail.getContent_type().equals("story")){
                storySelectedPosition = position;
            }


            // The order matters: init rebuilds the views for the new item before setVideo starts
            // playback in them and before setFavImage reads its favourite state.
            init();

            setVideo(true, false);

            setFavImage();

            // The old related list is emptied before fetching, so fetchRelatedAlnonorData asks for
            // the new item's related data starting at offset 0, and paging starts over.
            if (listRelatedGifs != null) {
                listRelatedGifs.clear();
                isAllDataLoaded = false;

                if (mRelatedGifAdapter != null) {
                    mRelatedGifAdapter.notifyDataSetChanged();
                }
            }

            fetchRelatedAlnonorData();
        }
    }

    /**
     * Opens a story clip on a new detail pager page. A one-item response carries the clip and its
     * categories as the related list, and the activity keeps the current story position.
     */
    private void openClipDetailScreen(SearchGIFDetail searchGIFDetail) {
        Bundle detailArgBundle = new Bundle();
        detailArgBundle.putSerializable("GIPHY_DETAIL_KEY", searchGIFDetail);
        SearchResponse response = new SearchResponse();
        List<SearchGIFDetail> list = new ArrayList<>();
        list.add(searchGIFDetail);
        response.setData(list);
        response.setCategoryList(searchGIFDetail.getCategory());
        detailArgBundle.putSerializable("RELATED_GIPHY_LIST_KEY", response);
        mActivity.setLastStoryPlayPosition(storySelectedPosition);
        DetailPagerFragment detailFragment = DetailPagerFragment.getInstance();
        detailFragment.setArguments(detailArgBundle);
        mCallBack.showFragment(detailFragment, "KEY_DETAIL_PAGE_FRAGMENT_1");
    }

    /**
     * Posts the refresh to the UI thread, so it can be called from a background thread.
     */
    public void resetAdapter() {
        if (mRelatedGifAdapter != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRelatedGifAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Posts to the scroll view itself, so it runs after any pending layout; a delay of 0 still
     * waits for the next message loop turn.
     */
    private void scrollViewToTop(int delayTime) {
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, delayTime);
    }

    /**
     * At position 0 the prev icon is hidden, and at size − 1 the next icon is hidden. For example,
     * position 0 of 5 hides prev and position 4 of 5 hides next; a single item (size 1) hides
     * both. INVISIBLE keeps the icons' space in the layout.
     */
    public void setUpPrevNextIcon(int position, int size) {
        boolean isPrevVisible = true;
        boolean isNextVisible = true;
        if (position <= 0) {
            isPrevVisible = false;
        }
        if (position == size - 1) {
            isNextVisible = false;
        }

        // Show / Hide the navigation icons according
        if (isPrevVisible) {
            mImgPrev.setVisibility(View.VISIBLE);
        } else {
            mImgPrev.setVisibility(View.INVISIBLE);
        }

        if (isNextVisible) {
            mImgNext.setVisibility(View.VISIBLE);
        } else {
            mImgNext.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Steps the activity's pager back one page; ViewPager clamps the index, so on the first page
     * this has no effect.
     */
    private void playPreviousVideo() {
        ViewPager viewPager = mActivity.getViewPager();
        if (viewPager != null) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Steps the pager forward one page; ViewPager clamps this at the last page.
     */
    private void playNextVideo() {
        ViewPager viewPager = mActivity.getViewPager();
        if (viewPager != null) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.banner:
                bannerClicked();
                break;

            case R.id.image_source:
            case R.id.tv_uploader:
                sourceImageTextClickEvent();
                break;

            case R.id.iv_download:
                // A null click type and false mean a plain download, which ends with a storage
                // message instead of a share.
                uploadButtonClicked(null, false);
                break;

            case R.id.iv_giphy:
            case R.id.iv_giphy_orig:
                startFullScreenActivity();
                break;
            case R.id.iv_madlipz:
                madLipzIconClicked();
                break;
            case R.id.iv_meme:
                openCreateMemeFragment();
                break;

            case R.id.iv_play_prev:
                playPreviousVideo();
                break;

            case R.id.iv_play_next:
                playNextVideo();
                break;

            case R.id.iv_report:
                reportButtonClickEvent();
                break;
            case R.id.iv_share_fb:
                shareOnFacebook();
                break;

            case R.id.iv_share_whatsup:
                shareOnWhatsApp();
                break;

            case R.id.iv_share_twitter:
                shareOnTwitter();
                break;

            case R.id.iv_share_generic:
                // A generic share logs its event here, then downloads or reuses the file; its null
                // click type makes onFileDownloaded offer "Share Now" in a snackbar.
                mUtility.logFlurryShareEvent("Generic_Share", gifDetail.getSponsored_gif_link(), gifDetail.getName(), gifDetail.getAlnonor_id(),
                        mTagsCommaSeperated.toString(), gifDetail.getContent_type());
                uploadButtonClicked(null, true);
                break;

            case R.id.iv_sponsored:
                sponsorViewClicked();
                break;

            case R.id.layout_button_source:
                goToSourceButtonClickEvent();
                break;

            case R.id.view_left:
                videoViewLeftPortionClicked();
                break;

            case R.id.view_right:
                videoViewRightPortionClicked();
                break;

        }
    }

    /**
     * Shows a bottom sheet with report and cancel rows; both rows dismiss the sheet, and only
     * report goes on to the report dialog.
     */
    private void reportButtonClickEvent() {
        View bottomSheet = getLayoutInflater().inflate(R.layout.bottom_sheet_gif_detail, null);
        LinearLayout reportLayout = bottomSheet.findViewById(R.id.layout_report);
        LinearLayout cancelLayout = bottomSheet.findViewById(R.id.layout_cancel);

        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        dialog.setContentView(bottomSheet);
        dialog.show();

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.layout_report:
                        dialog.dismiss();
                        reportMenuClicked();
                        break;
                    case R.id.layout_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        };
        reportLayout.setOnClickListener(clickListener);
        cancelLayout.setOnClickListener(clickListener);
    }


    /**
     * Opens the report dialog with only the item id as its argument, through the activity's
     * framework fragment manager.
     */
    private void reportMenuClicked() {
        ReportDialogFragment dialogFragment = ReportDialogFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("Alnonor_id", gifDetail.getAlnonor_id());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(mActivity.getFragmentManager(), ReportDialogFragment.class.getName());
    }

    /**
     * Passes the whole item to the meme activity with request code 101; its result also goes to
     * onActivityResult.
     */
    private void openCreateMemeFragment() {
        mUtility.logCreateMemeClickEvent(gifDetail.getAlnonor_id());
        Intent intent = new Intent(mActivity, CreateMemeActivity.class);
        intent.putExtra("GIPHY_DETAIL_KEY", gifDetail);
        startActivityForResult(intent, 101);
    }

    /**
     * Logs a click on the source button, using the button's label as the event name and the source
     * URL, only when a source URL exists.
     */
    private void goToSourceButtonClickEvent() {
        if (gifDetail.getSource_info() != null && !Utility.isAllNullOrEmpty(gifDetail.getSource_info().getUrl())) {
            String eventName = mTvBtnSource.getText().toString().trim();
            mUtility.logGIFClickEvent(eventName, gifDetail.getSource_info().getUrl(), gifDetail.getName(), gifDetail.getAlnonor_id());
        }
    }

    private void sourceImageTextClickEvent() {
        if (gifDetail.getSource_info() != null && !Utility.isAllNullOrEmpty(gifDetail.getSource_info().getUploader_url())) {
            String eventName = mTvUpload.getText().toString().trim();
        }
    }

    /**
     * Logs the link click, then opens the item's madlipz URL in the browser.
     */
    private void madLipzIconClicked() {
        mUtility.logGIFClickEvent("Madlipz_Link", gifDetail.getMadlipz(), gifDetail.getName(), gifDetail.getAlnonor_id());
        mUtility.openUrlInBrowser(gifDetail.getMadlipz());
    }



    /**
     * For stories the left zone steps back one clip; for other types it restarts the arrow-hide
     * timer and moves to the previous pager page.
     */
    private void videoViewLeftPortionClicked() {
        // Check if story, then show previous story clip to play
        if (gifDetail.getContent_type().equalsIgnoreCase("story")) {
            loadVideoOnComplete(false);
        } else { // Video, gif then show prev video in playlist
            hideLeftRightArrowAfterDelay();
            playPreviousVideo();
        }
    }

    /**
     * Cancelling the old timer before scheduling a new one means only the latest 3-second
     * countdown hides the arrows. The Timer thread must switch to the UI thread to change the
     * views.
     */
    private void hideLeftRightArrowAfterDelay() {
        if (mTimerLeftRightArrow != null) {
            mTimerLeftRightArrow.cancel();
        }
        mTimerLeftRightArrow = new Timer();
        mTimerLeftRightArrow.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImgNext.setVisibility(View.GONE);
                            mImgPrev.setVisibility(View.GONE);
                            mTimerLeftRightArrow = null;
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Mirror of the left zone: for a story, the next clip; otherwise the next pager page.
     */
    private void videoViewRightPortionClicked() {
        // Check if story, then show next story to play
        if (gifDetail.getContent_type().equalsIgnoreCase("story")) {
            loadVideoOnComplete(true);
        } else { // Video, gif then show next video in playlist
            hideLeftRightArrowAfterDelay();
            playNextVideo();
        }
    }

    /**
     * Sends the item and the current story clip index; the clip chosen there comes back as
     * "position" in onActivityResult.
     */
    private void startFullScreenActivity() {
        Intent intent = new Intent(mActivity, VideoFullSizeActivity.class);
        intent.putExtra("GIF_DETAIL", gifDetail);
        intent.putExtra("story_play_pos", storySelectedPosition);
        startActivityForResult(intent, 100);
    }

    /**
     * Shows the banner only when the app is not on its first use, the activity has banner details,
     * the detail-screen banner is active and its image URL is non-empty.
     */
    private void setUpBanner() {
        // show the sponsored banner on the detail page unless the app is used for the first time
        if (!mActivity.isAppUsingFirstTime() && mActivity.bannerDetail != null
                && mActivity.bannerDetail.isSponsored_banner_detailscreen_active()
                && !Utility.isAllNullOrEmpty(mActivity.bannerDetail.getSponsored_banner_detailscreen())) {
            bannerDraweeView.setVisibility(View.VISIBLE);
            mUtility.downloadBannerfWithPlaceHolder(mActivity.bannerDetail.getSponsored_banner_detailscreen(), bannerDraweeView, false);
        } else {
            bannerDraweeView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the click and opens the banner link only when the link is non-empty.
     */
    private void bannerClicked() {
        if (mActivity.bannerDetail != null && !Utility.isAllNullOrEmpty(mActivity.bannerDetail.getSponsored_banner_link_detailscreen())) {
            mUtility.logBannerClickEvent(mActivity.bannerDetail.getSponsored_banner_link_detailscreen());
            mUtility.openUrlInBrowser(mActivity.bannerDetail.getSponsored_banner_link_detailscreen());
        }
    }

    /**
     * Logs the sponsor click with the tag list, then opens the sponsor link in the browser.
     */
    private void sponsorViewClicked() {

        mUtility.logFlurryShareEvent("Sponsored_Link", gifDetail.getSponsored_gif_link(), gifDetail.getName(), gifDetail.getAlnonor_id(),
                mTagsCommaSeperated.toString(), gifDetail.getContent_type());

        mUtility.openUrlInBrowser(gifDetail.getSponsored_gif_link());
    }

    private void shareOnFacebook() {

        // Facebook records the share before the download starts; onFileDownloaded records it
        // again, but insertGifDataToDB stores an item only once.
        insertGifDataToDB("share");

        String shareURL = getShareURLOrExt(false);

        mUtility.logFlurryShareEvent("Facebook", shareURL, gifDetail.getName(), gifDetail.getAlnonor_id(),
                mTagsCommaSeperated.toString(), gifDetail.getContent_type());

        // Without the Facebook app installed, only a message is shown and nothing is downloaded.
        if (mUtility.isPackageExist("com.facebook.katana")) {
            uploadButtonClicked("com.facebook.katana", true);
        } else {
            mUtility.showMessageInSnackBar(mActivity.getSnackBarParentView(), getString(R.string.install_facebook_app));
        }

    }

    private void shareOnWhatsApp() {

        String shareURL = getShareURLOrExt(false);

        mUtility.logFlurryShareEvent("WhatsApp", shareURL, gifDetail.getName(), gifDetail.getAlnonor_id(),
                mTagsCommaSeperated.toString(), gifDetail.getContent_type());
        // Without WhatsApp installed, only a message is shown and nothing is downloaded.
        if (mUtility.isPackageExist("com.whatsapp")) {
            uploadButtonClicked("com.whatsapp", true);
        } else {
            mUtility.showMessageInSnackBar(mActivity.getSnackBarParentView(), getString(R.string.install_whats_app));
        }

    }


    private void shareOnTwitter() {
        String shareURL = getShareURLOrExt(false);
        mUtility.logFlurryShareEvent("Twitter", shareURL, gifDetail.getName(), gifDetail.getAlnonor_id(),
                mTagsCommaSeperated.toString(), gifDetail.getContent_type());
        // Without the Twitter app, the share goes out as a web tweet containing the URL instead of
        // a file.
        if (mUtility.isPackageExist("com.twitter.android")) {
            uploadButtonClicked("com.twitter.android", true);
        } else {
            shareTweetUsingURL();
        }


    }


    /**
     * The tweet text is the share URL appended straight to the intent link.
     */
    private void shareTweetUsingURL() {
        Uri uri = Uri.parse("https://twitter.com/intent/tweet?text=" + getShareURLOrExt(false));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Sets the grid up only when there are items. The two-column layout and spacing are applied
     * the first time; the decoration is added once, because a second one would double the spacing.
     * resetLayoutManager true also scrolls the page to the top.
     */
    private void setRelatedGifsAdapter(boolean resetLayoutManager) {

        if (listRelatedGifs != null && listRelatedGifs.size() > 0) {
            if (mRelatedGifAdapter == null) {
                // With nested scrolling off, the grid scrolls with the outer NestedScrollView,
                // which is why paging is driven from that view's scroll listener.
                mRecyclerViewRelated.setNestedScrollingEnabled(false);
                mRecyclerViewRelated.setHasFixedSize(true);
                AlnonorGridLayoutManager layoutManager = new AlnonorGridLayoutManager(2, AlnonorGridLayoutManager.VERTICAL);
                mRecyclerViewRelated.setLayoutManager(layoutManager);

                int spacing = getResources().getDimensionPixelSize(R.dimen.grid_column_spacing);
                if (spacesItemDecoration == null) {
                    spacesItemDecoration = new SpacesItemDecoration(2, spacing, true);
                    mRecyclerViewRelated.addItemDecoration(spacesItemDecoration);
                }

                if (listRelatedGifs == null) {
                    listRelatedGifs = new ArrayList<>();
                }
            }
            mRecyclerViewRelated.setAdapter(mRelatedGifAdapter);
            mRelatedGifAdapter.notifyDataSetChanged();
            tvRelatedGifLabel.setVisibility(View.VISIBLE);
        }

        if (resetLayoutManager) {
            scrollViewToTop(0);
        }
    }

    //this is the interface method to see how much you are scrolled and also it loads more items when we reach end of list
    NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

           if(v.getChildAt(v.getChildCount() - 1) != null){
               if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                       scrollY > oldScrollY) {

                   onRecylerViewScroll();
               }
            }
        }
    };

    /**
     * Works only while the related label is visible, that is, while the grid shows items.
     */
    private void onRecylerViewScroll() {
        if (tvRelatedGifLabel.getVisibility() != View.VISIBLE) {
            // do nothing
        } else {
            //code to fetch more data for endless scrolling
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mRecyclerViewRelated.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int[] pastVisibleItemPositionArray = layoutManager.findFirstVisibleItemPositions(null);

            if (pastVisibleItemPositionArray != null && pastVisibleItemPositionArray.length > 0) {
                pastVisibleItems = pastVisibleItemPositionArray[0];
            }

            if (!isLoading && totalItemCount > 0) {
                if (!isAllDataLoaded) {
                    // Fetches when the first visible index plus the visible count comes within two
                    // of the total. For example, 6 + 4 + 2 = 12 ≥ 12 items fetches; with 13 loaded
                    // it waits.
                    if ((pastVisibleItems + visibleItemCount + 2) >= totalItemCount) {
                        isToShowFooterLoadingView = true;
                        fetchRelatedAlnonorData();
                    }
                }
            }
            // Both parts can run in one pass, because the fetch above sets isLoading at once. The
            // bottom loader then appears only when the last item is on screen, and
            // fetchRelatedAlnonorData hides it when the response arrives.
            if (isToShowFooterLoadingView && isLoading) {
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    //show footer loader
                    isToShowFooterLoadingView = false;
                    loadingViewBottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * While the fragment is not visible, the loaded items stay in the list and nothing is shown.
     */
    private void showData() {

        if (!isVisible()) {
            return;
        }
        tvRelatedGifLabel.setVisibility(View.VISIBLE);
        if (mRelatedGifAdapter == null) {
            setRelatedGifsAdapter(false);
        } else {
            mRelatedGifAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the next page of 10 related items, using the current list size as the offset. With
     * 20 items loaded, it asks from offset 20; after onItemClick clears the list, it starts again
     * at 0.
     */
    private void fetchRelatedAlnonorData() {

        if (listRelatedGifs == null) {
            listRelatedGifs = new ArrayList<>();
        }


        isLoading = true;

        String relatedAlnonorURL = mUtility.getRelatedAlnonorURLForFetch(gifDetail.getAlnonor_id(), listRelatedGifs.size(), 10);
        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String responseString) {
                // The response can arrive after the page is gone, so a detached fragment or a
                // finishing activity ignores it.
                if (!isAdded() || mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                isLoading = false;

                loadingViewBottom.setVisibility(View.GONE);

                SearchResponse responseObject = mUtility.getParsedJSONObject(responseString, SearchResponse.class);
                if (responseObject != null) {
                    relatedKulfytotalItemCount = responseObject.getResults_count();
                    if (responseObject.getData() != null && responseObject.getData().size() > 0) {

                        listRelatedGifs.addAll(responseObject.getData());

                        // Paging stops once the list reaches the reported total. For example, with
                        // a total of 25, the third page of 10 brings the list to 30, and no more
                        // fetches run.
                        if (listRelatedGifs.size() >= relatedKulfytotalItemCount) {
                            isAllDataLoaded = true;
                        }

                        showData();
                    } else {
                        // An empty page hides the label, and with it further paging, only when
                        // nothing was ever loaded. An empty page after earlier pages keeps the
                        // grid shown.
                        if (listRelatedGifs.size() == 0) {
                            //hide label
                            tvRelatedGifLabel.setVisibility(View.GONE);
                        } else {
                            tvRelatedGifLabel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, relatedAlnonorURL, null, "GET", false, true);
    }


}
