/*
 * Shows one item from a swipeable detail pager and lets the user act on it. Images, grids and GIFs
 * without a video URL load into two stacked Fresco views, a small still and the full picture,
 * while videos, video-backed GIFs and stories play through an ExoVideoView started by setVideo.
 * Auto play is a stored setting: timers advance image pages, and player end events advance video
 * pages or story clips. Taps toggle the overlay controls, which hide again after 5000 ms. Share
 * and download go through a storage-permission check, a file download and a share intent.
 * updateArguments must set gifDetail before onCreateView, because init and almost every handler
 * read it without a null check.
 */
package com.alnonor.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.dalberia.exoplayerview.media.SimpleMediaSource;
import com.dalberia.exoplayerview.ui.ExoVideoView;
import com.alnonor.R;
import com.alnonor.activity.CreateMemeActivity;
import com.alnonor.activity.VideoFullSizeActivity;
import com.alnonor.customview.CustomProgressDrawable;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.Constants;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.DownloadFileTask;
import com.alnonor.util.RelatedAlnonorCallback;
import com.alnonor.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uses mActivity, mUtility, mSessionManager, mDBHelper and mCallBack, which are not declared here
 * and so come from MasterFragment. The fragment is its own click listener, and onClick sends each
 * bound view id to one handler method.
 */
public class AlnonorDetailFragment extends MasterFragment implements View.OnClickListener {

    /**
     * ButterKnife fills these view fields only when onCreateView calls ButterKnife.bind; until
     * then they are null, so setVideo, stopVideo and the icon methods must not run before the view
     * exists.
     */
    @BindView(R.id.tag_group)
    TagView tagGroup;

    @BindView(R.id.layout_source_info)
    RelativeLayout layoutSourceInfo;
    @BindView(R.id.iv_giphy)
    SimpleDraweeView simpleDraweeViewDownSampled;
    @BindView(R.id.iv_giphy_orig)
    SimpleDraweeView simpleDraweeViewOrig;
    @BindView(R.id.iv_alnonor_like)
    ImageView ivAlnonorLike;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView mTvGifName;
    @BindView(R.id.image_source)
    CircularImageView mImgSource;
    @BindView(R.id.tv_uploader)
    TextView mTvUpload;
    @BindView(R.id.iv_youtube_full)
    ImageView ivYoutubeFill;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.video_layout_parent)
    RelativeLayout mLayoutVideoParent;
    @BindView(R.id.image_layout)
    RelativeLayout mLayoutImage;
    @BindView(R.id.video_view)
    ExoVideoView mVideoView;
    @BindView(R.id.tv_related_kulfys_swipe_up)
    TextView tvRelatedSwipeUp;
    @BindView(R.id.iv_play_prev)
    ImageView mImgPrev;
    @BindView(R.id.iv_play_next)
    ImageView mImgNext;
    @BindView(R.id.videoseekbar)
    ProgressBar mSeekBar;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_video_play_pause)
    ImageView ivVideoPlayPause;
    @BindView(R.id.iv_auto_play)
    ImageView ivAutoPlay;
    @BindView(R.id.tv_no_of_shares)
    TextView mTvShares;
    @BindView(R.id.tv_no_of_views)
    TextView mTvViews;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;
    @BindView(R.id.overlay_view)
    View overlayView;
    @BindView(R.id.iv_play_rewind)
    ImageView mImgRewind;
    @BindView(R.id.iv_play_forward)
    ImageView mImgForward;
    @BindView(R.id.view_left)
    View leftVideoView;
    @BindView(R.id.view_right)
    View rightVideoView;

    /**
     * The item on screen. updateArguments swaps a story for one of its clips, and onItemClick
     * replaces it with a related item; most methods dereference it directly.
     */
    private SearchGIFDetail gifDetail;
    /**
     * The one pending hide-controls timer; startHandlerForPageResume cancels and replaces it, so
     * only the latest touch counts.
     */
    private Timer mTimerUIComponent;

    private Animation animFavIcon;
    /**
     * For a story, the clips returned by filterClipsFromStory; otherwise related items that
     * fetchRelatedAlnonorData appends in pages of 10, or a copy of the list that
     * RelatedAlnonorFragment hands back.
     */
    private List<SearchGIFDetail> listRelatedGifs;
    /**
     * Built in setUpTags from the English category list and passed to every analytics call; it
     * stays null until init has run.
     */
    private StringBuilder mTagsCommaSeperated;
    private int currentViewPagerPage;
    /**
     * Delay in milliseconds before switchToNextAlnonorIfImage moves to the next page.
     */
    private final int TIME_IMAGE_PLAY_NEXT = 6000;
    private final int TIME_GIF_PLAY_PROGRESS = 8000;
    /**
     * How many times a video-backed GIF plays in total before auto play moves on; the STATE_ENDED
     * branch compares gifCurrentLoopCount with this value minus one.
     */
    private final int TIME_GIF_PLAY_LOOP = 3;

    /**
     * Pending auto-advance for images and still GIFs. cancelAutoSwitchTimer and
     * switchToNextAlnonorIfImage cancel it, and the task sets it to null once it fires.
     */
    private Timer mTimerAutoSwitch;
    private View mRootView;
    /**
     * listSize and currentPosition hold the last values given to setUpPrevNextIcon, so the touch
     * listeners can bring the arrows back after hiding them.
     */
    private int listSize;
    private int currentPosition;
    /**
     * Set by onVideoComplete the first time a short video ends; nothing here clears it, so a short
     * video gets one extra play per fragment.
     */
    private boolean mIsShortVideoPlayed;
    private int gifCurrentLoopCount;
    /**
     * Index of the story clip to play. A value of -1 means no clip has been chosen, which
     * updateArguments treats as clip 0 and setVideo(…, true) replaces with 0.
     */
    private int storySelectedPosition = -1;
    /**
     * lastClickType and isGenericShare keep a share request that waits for the storage permission,
     * so onWriteExternalStoragePermissionAllowed can run it again.
     */
    private String lastClickType;
    private boolean isGenericShare;

    /**
     * Returns a fragment with no arguments. onCreate reads GIPHY_DETAIL_KEY from the arguments, so
     * they must be set before the fragment is created, or gifDetail stays null and init fails.
     */
    public static AlnonorDetailFragment getInstance() {
        return new AlnonorDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so gifDetail, and for stories the chosen clip, is in
        // place when init reads it.
        updateArguments(getArguments());
    }

    @Override
    public void updateArguments(Bundle args) {
        if (args != null) {
            if (args.containsKey("GIPHY_DETAIL_KEY")) {
                gifDetail = (SearchGIFDetail) args.getSerializable("GIPHY_DETAIL_KEY");
            }

            if (gifDetail != null && isContentTypeStory() && gifDetail.getAlnonor_show_data() != null) {
                // The clip list becomes listRelatedGifs, so onItemClick and onActivityResult can
                // pick a clip by the same index.
                listRelatedGifs = mUtility.filterClipsFromStory(gifDetail);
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout_* attributes are ignored, and the fragment manager
        // attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_gif_detail_new, null, false);
        // Binding must come before init and setListeners, because both touch the bound views.
        ButterKnife.bind(this, mRootView);
        init();
        setListeners();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the tag chips and the comma-joined tag string in two passes over two lists. Chips
     * come from getCategory; the string comes from getCategory_en. For English titles "a", "" and
     * "b", the empty title is skipped and the string becomes "a,b", because a comma is added only
     * when text is already present.
     */
    private void setUpTags() {
        mTagsCommaSeperated = new StringBuilder();
        List<Tag> list = new ArrayList<>();
        // Empty titles get no chip, so a chip's place in the view can differ from its index in
        // getCategory; the click handler maps it back with indexOf.
        for (String title : gifDetail.getCategory()) {
            if (!Utility.isAllNullOrEmpty(title)) {
                Tag tag = new Tag(title);
                tag.background = mActivity.getResources().getDrawable(R.drawable.detail_tag_bg);
                list.add(tag);
            }
        }

        for (String title : gifDetail.getCategory_en()) {
            if (!Utility.isAllNullOrEmpty(title)) {
                if (mTagsCommaSeperated.toString().trim().length() > 0) {
                    mTagsCommaSeperated.append(",");
                }
                mTagsCommaSeperated.append(title);
            }
        }

        tagGroup.addTags(list);
        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // indexOf returns the first match, so if two titles are equal, both chips search
                // with the first one's index.
                tagClicked(gifDetail.getCategory().indexOf(tag.text));
            }
        });
    }

    /**
     * Resets this page for the current gifDetail: it hides the video area, counters, play/pause
     * and seekbar, sizes both image views, loads the media that fits the content type, then builds
     * tags, logs the view and fills the source row. It runs again from onItemClick, so each step
     * sets every view it touches instead of relying on the layout's defaults.
     */
    private void init() {
        currentViewPagerPage = mActivity.getViewPager().getCurrentItem();
        animFavIcon = AnimationUtils.loadAnimation(mActivity, R.anim.bounce);
        mLayoutVideoParent.setVisibility(View.GONE);
        mTvShares.setVisibility(View.GONE);
        mTvViews.setVisibility(View.GONE);

        ivVideoPlayPause.setVisibility(View.GONE);
        mUtility.setGifBGDrawable(simpleDraweeViewDownSampled, -1);
        mUtility.setGifBGDrawable(simpleDraweeViewOrig, -1);

        if (!mUtility.isAllNullOrEmpty(gifDetail.getContent_type())
                && gifDetail.getContent_type().equalsIgnoreCase("grid")) {
            mUtility.setGifViewWidthHeight(simpleDraweeViewOrig, simpleDraweeViewDownSampled, gifDetail.getHeight(), gifDetail.getWidth());
        } else {
            mUtility.setGifViewWidthHeight(simpleDraweeViewOrig, simpleDraweeViewDownSampled, gifDetail.getHeight(), gifDetail.getWidth());
        }
        simpleDraweeViewDownSampled.setVisibility(View.GONE);
        simpleDraweeViewOrig.setVisibility(View.GONE);
        mSeekBar.setVisibility(View.GONE);
        mTvGifName.setText(gifDetail.getName());

        // Only image-like types load here. Videos, stories and GIFs that have a video URL leave
        // both image views hidden; their media starts when setVideo is called.
        if (gifDetail != null && !Utility.isAllNullOrEmpty(gifDetail.getContent_type())) {
            if (gifDetail.getContent_type().equalsIgnoreCase("gif")) {
                // For GIFs and images the bar first shows a full, still line; when auto play is
                // on, manageAlnonorSwitchIfAutoPlay later resets it to 0 and starts it ticking.
                setUpGifImageSeekBar();
                if (gifDetail.getVideo_url() == null) {
                    simpleDraweeViewDownSampled.setVisibility(View.VISIBLE);
                    simpleDraweeViewOrig.setVisibility(View.VISIBLE);

                    // The still goes into the down-sampled view as a placeholder while the full
                    // animation loads into the view on top. Without an image URL, the placeholder
                    // comes from the still or from the down-sampled animation, as
                    // checkForLoadingStaticImage decides.
                    if (gifDetail.getImage_url() != null) {
                        mUtility.downloadStaticGIFWithPlaceHolder(gifDetail.getImage_url(), simpleDraweeViewDownSampled);
                        mUtility.downloadGIFWithPlaceHolder(gifDetail.getGif_url(), simpleDraweeViewOrig, simpleDraweeViewDownSampled, null);
                    } else {
                        if (mUtility.checkForLoadingStaticImage()) {
                            mUtility.downloadStaticGIFWithPlaceHolder(gifDetail.getDownsized_still(), simpleDraweeViewDownSampled);
                        } else {
                            mUtility.downloadGIFWithPlaceHolder(gifDetail.getFixed_width_downsampled(), simpleDraweeViewDownSampled);
                        }
                        mUtility.downloadGIFWithPlaceHolder(gifDetail.getFixed_height(), simpleDraweeViewOrig, simpleDraweeViewDownSampled, null);
                    }
                }
            } else if (gifDetail.getContent_type().equalsIgnoreCase("image")) {
                setUpGifImageSeekBar();
                simpleDraweeViewDownSampled.setVisibility(View.VISIBLE);
                simpleDraweeViewOrig.setVisibility(View.VISIBLE);
                mUtility.downloadStaticGIFWithPlaceHolder(gifDetail.getImage_thumbnail_url(), simpleDraweeViewDownSampled);
                mUtility.downloadGIFWithPlaceHolder(gifDetail.getImage_url(), simpleDraweeViewOrig, simpleDraweeViewDownSampled, null);
            } else if (gifDetail.getContent_type().equalsIgnoreCase("grid")) {
                simpleDraweeViewDownSampled.setVisibility(View.VISIBLE);
                simpleDraweeViewOrig.setVisibility(View.VISIBLE);
                // A grid's full image gets a custom progress drawable and a 500 ms fade, and it
                // loads with the grid's own height and width rather than the item's.
                simpleDraweeViewOrig.getHierarchy().setProgressBarImage(new CustomProgressDrawable());
                simpleDraweeViewOrig.getHierarchy().setFadeDuration(500);
                mUtility.downloadStaticGIFWithPlaceHolder(gifDetail.getGridURL(), simpleDraweeViewDownSampled);
                mUtility.downloadGIFWithPlaceHolder(gifDetail.getImage_url(), simpleDraweeViewOrig, simpleDraweeViewDownSampled,
                        gifDetail.getGridHeight(), gifDetail.getGridWidth());
            } else if (gifDetail.getContent_type().equalsIgnoreCase("video")) {
            } else if (gifDetail.getContent_type().equalsIgnoreCase("story")) {
            }
        }

        // setUpTags has to run before the log call below, which reads mTagsCommaSeperated.
        setUpTags();

        mUtility.logGIFDetailScreenEvent(gifDetail.getName(),
                gifDetail.getOriginal_gif(), gifDetail.getAlnonor_id(), mTagsCommaSeperated.toString(), gifDetail.getContent_type());

        setUpSourceDetail();
    }

    /**
     * Devices up to API 23 pause here, and later ones pause in onStop, because each pair checks
     * the opposite side of Build.VERSION_CODES.M; so on any device only one pair acts.
     */
    public void onPauseEvent() {
        try {
            if (mVideoView != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                mVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResumeEvent() {
        try {
            if (mVideoView != null && mVideoView.getPlayer() != null
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // Resume happens only once a player exists, so a page that never started video
                // does nothing.
                mVideoView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the video area and spinner and starts playback. The repeat mode then sets how the page
     * ends. GIFs play muted with repeat off, and the STATE_ENDED handler counts the loops. With
     * auto play on, a null type or a story, repeat is off so STATE_ENDED fires and playback can
     * advance. Anything else repeats in the player itself, and so never reaches STATE_ENDED.
     */
    private void setUpVideoView(String videoURL, boolean playWhenReady) {
        mLayoutVideoParent.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mUtility.setVideoViewHeight(mVideoView, gifDetail.getHeight(), gifDetail.getWidth());
        mVideoView.setControllerDisplayMode(0);
        mVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        SimpleMediaSource simpleMediaSource = new SimpleMediaSource(videoURL);
        try {
            mVideoView.play(simpleMediaSource, playWhenReady);
            mVideoView.setControllerHideOnTouch(false);

            if (gifDetail.getContent_type() != null && gifDetail.getContent_type().equalsIgnoreCase("gif")) {
                mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_OFF);
                mVideoView.getPlayer().setVolume(0);
                mVideoView.hideController();
            } else if (isAutoPlaySwitchON() || gifDetail.getContent_type() == null || gifDetail.getContent_type().equalsIgnoreCase("story")) {
                mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_OFF);
                mVideoView.getPlayer().setVolume(1);
                mVideoView.hideController();
            } else {
                mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
                mVideoView.getPlayer().setVolume(1);
                mVideoView.hideController();
            }

            // The listener drives the spinner, seekbar and end-of-media handling; the end branches
            // remove it before the page changes.
            mVideoView.getPlayer().addListener(playerEventListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A non-null seekBarHandler means the ticker is running, so a second call does not start a
     * second loop. The Handler is tied to the calling thread's looper, the UI thread here, and the
     * runnable posts itself again every 1000 ms.
     */
    private void startHandlerForProgress() {
        if (seekBarHandler == null) {
            seekBarHandler = new Handler();
            seekBarHandler.postDelayed(seekBarRunnable, 0);
        }
    }

    /**
     * Acts only for videos and stories, so a call from the player for a video-backed GIF leaves
     * the static ticker of GIF pages alone. Passing false removes the pending runnable and clears
     * the handler, so the next true starts a fresh loop from 0.
     */
    public void setUpVideoSeekbar(boolean status) {
        if (gifDetail != null && gifDetail.getContent_type() != null
                && (gifDetail.getContent_type().equals("video")
                || gifDetail.getContent_type().equals("story"))) {
            if (status) {
                mSeekBar.setVisibility(View.VISIBLE);
                mSeekBar.setProgress(0);
                startHandlerForProgress();
            } else {
                mSeekBar.setVisibility(View.GONE);
                if (seekBarHandler != null) {
                    seekBarHandler.removeCallbacks(seekBarRunnable);
                }
                seekBarHandler = null;
            }
        }
    }

    /**
     * The same start and stop as setUpVideoSeekbar without the type check; auto play uses it for
     * images and GIFs.
     */
    public void setUpStaticSeekbar(boolean status) {
        if (status) {
            mSeekBar.setVisibility(View.VISIBLE);
            mSeekBar.setProgress(0);
            startHandlerForProgress();
        } else {
            mSeekBar.setVisibility(View.GONE);
            if (seekBarHandler != null) {
                seekBarHandler.removeCallbacks(seekBarRunnable);
            }
            seekBarHandler = null;
        }
    }

    /**
     * Images and GIFs show a full bar as a still marker until an auto-play tick resets it.
     */
    public void setUpGifImageSeekBar() {
        if (gifDetail != null && gifDetail.getContent_type() != null
                && (gifDetail.getContent_type().equals("image")
                || gifDetail.getContent_type().equals("gif"))) {
            mSeekBar.setVisibility(View.VISIBLE);
            mSeekBar.setProgress(100);
        }
    }

    /**
     * One listener object shared by every playback on this page; only state changes and errors do
     * anything.
     */
    Player.EventListener playerEventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_BUFFERING:
                    break;
                // The spinner is hidden before showPlayPauseOnStateReady, because
                // setVisibilityForPlayPause shows the button only while mProgressBar is not
                // VISIBLE.
                case Player.STATE_READY:
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    mProgressBar.setVisibility(View.GONE);
                    showPlayPauseOnStateReady();
                    setUpVideoSeekbar(true);
                    break;
                case Player.STATE_ENDED:
                    // How playback ends depends on the type. A story moves to its next clip, a GIF
                    // loops up to TIME_GIF_PLAY_LOOP times, and a video advances under auto play
                    // or else plays again from 0.
                    if (gifDetail != null && gifDetail.getContent_type() != null) {
                        if (gifDetail.getContent_type().equalsIgnoreCase("story")) {
                            loadVideoOnComplete(true);
                        } else if (gifDetail.getContent_type().equalsIgnoreCase("gif")) {
                            // GIFs loop a few times before auto play moves on
                            if (gifCurrentLoopCount >= (TIME_GIF_PLAY_LOOP - 1) && isAutoPlaySwitchON()) {
                                if (isAutoPlaySwitchON()) {
                                    // The listener is detached before the page changes;
                                    // setUpVideoView adds it again when this page plays next.
                                    mVideoView.getPlayer().removeListener(playerEventListener);
                                    videoViewRightPortionClicked();
                                }
                            } else {
                                // The count starts at 0 and is reset by cancelAutoSwitchTimer and
                                // manageAlnonorSwitchIfAutoPlay. With TIME_GIF_PLAY_LOOP 3, the ends
                                // at count 0 and 1 replay the clip, and the end at count 2
                                // advances, so the clip plays three times in all. With auto play
                                // off the condition above never holds, and the clip replays from
                                // here each time it ends.
                                gifCurrentLoopCount++;
                                mVideoView.getPlayer().seekTo(0);
                                mVideoView.getPlayer().setPlayWhenReady(true);
                            }
                        } else if (gifDetail.getContent_type().equalsIgnoreCase("video")) {
                            // Videos reach STATE_ENDED only with repeat off, which setUpVideoView
                            // chooses when auto play is on; the else branch restarts by hand if
                            // auto play was switched off during playback.
                            if (isAutoPlaySwitchON()) {
                                mVideoView.getPlayer().removeListener(playerEventListener);
                                videoViewRightPortionClicked();
                            } else {
                                // After STATE_ENDED, seeking to 0 and setting play-when-ready
                                // starts the clip again.
                                mVideoView.getPlayer().seekTo(0);
                                mVideoView.getPlayer().setPlayWhenReady(true);
                            }
                        }
                    }

                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // On a player error the spinner, background and seekbar are reset, so the page does
            // not stay in its loading look, and a toast reports the failure.
            Log.e("GifDetail", "onPlayerError");
            mVideoView.setBackgroundColor(Color.TRANSPARENT);
            mProgressBar.setVisibility(View.GONE);
            setUpVideoSeekbar(false);
            mUtility.showMessageInToast(getString(R.string.error_video_play));
        }

        @Override
        public void onSeekProcessed() {
            Log.e("GifDetail", "onSeekProcessed");
        }

    };

    long lastPosition = -1;

    /**
     * updateArguments reads this value, so it picks the clip only if set before onCreate; setVideo
     * and the clip-switching methods read it later.
     */
    public void setStoryClipPosition(int position) {
        storySelectedPosition = position;
    }

    /**
     * Switches story clips in place, reusing the same video view. With increment it moves forward
     * only while a later clip exists; for 3 clips at position 2, 2 < 2 fails, so the last clip
     * stays ended. Without increment it steps back one. Exceptions are caught and printed, so a
     * failed switch leaves the current clip.
     */
    private void loadVideoOnComplete(boolean increment) {
        try {
            if (increment) {
                if (storySelectedPosition < gifDetail.getStory_info().size() - 1) {
                    storySelectedPosition++;
                    mUtility.showMessageInToast(getString(R.string.load_video_next_clip));
                    SimpleMediaSource simpleMediaSource = new SimpleMediaSource(gifDetail.getStory_info().get(storySelectedPosition).getAlnonor_video_url());
                    mVideoView.play(simpleMediaSource, true);
                    mVideoView.getPlayer().addListener(playerEventListener);
                }
            } else {
                storySelectedPosition--;
                mUtility.showMessageInToast(getString(R.string.load_video_prev_clip));
                SimpleMediaSource simpleMediaSource = new SimpleMediaSource(gifDetail.getStory_info().get(storySelectedPosition).getAlnonor_video_url());
                mVideoView.play(simpleMediaSource, true);
                mVideoView.getPlayer().addListener(playerEventListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback for the current item. It refreshes the auto-play icon and marks the controls
     * as visible, so STATE_READY shows play/pause, then picks the URL by type. A story starts at
     * clip 0 when resetStoryPosition is true and otherwise keeps storySelectedPosition. It does
     * nothing while the fragment is detached. These equals checks are case-sensitive, unlike
     * init's.
     */
    public void setVideo(boolean playWhenReady, boolean resetStoryPosition) {
        setUpAutoPlaySwitch();
        wereControlVisible = true;
        if (getActivity() != null && isAdded() && gifDetail != null && gifDetail.getContent_type() != null) {
            if (gifDetail.getContent_type().equals("video")) {
                setUpVideoView(gifDetail.getVideo_url(), playWhenReady);
            } else if (gifDetail.getContent_type().equals("gif")) {
                if (gifDetail.getVideo_url() != null) {
                    setUpVideoView(gifDetail.getVideo_url(), playWhenReady);
                }
            } else if (gifDetail.getContent_type().equals("story")) {
                if (resetStoryPosition) {
                    storySelectedPosition = 0;
                }
                // The size check skips playback when the index is past the clip list, and when the
                // story has no clips.
                if (gifDetail.getStory_info() != null && gifDetail.getStory_info().size() > storySelectedPosition) {
                    setUpVideoView(gifDetail.getStory_info().get(storySelectedPosition).getAlnonor_video_url(), playWhenReady);
                }
            }
        }
    }

    /**
     * Stops playback and the progress loop for a video page. cancelAutoSwitchTimer sits outside
     * the type check, so every page drops its pending auto-advance and resets its GIF loop count,
     * even with no player.
     */
    public void stopVideo() {
        if (gifDetail != null && gifDetail.getContent_type() != null && mVideoView != null) {
            try {
                mVideoView.stop();
                mProgressBar.setVisibility(View.GONE);
                setUpVideoSeekbar(false);
                // Image and GIF pages tick the same runnable while auto play is on; the next
                // page selection starts it again.
                if (seekBarHandler != null) {
                    seekBarHandler.removeCallbacks(seekBarRunnable);
                }
                seekBarHandler = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cancelAutoSwitchTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // From API 24 on, playback follows onStart and onStop; see onPauseEvent for older devices.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // The player is released only when the fragment is destroyed, so a stopped page can
            // start again through setVideo.
            mVideoView.releasePlayer();
        }
    }

    /**
     * Gets results for both the full-screen screen (request 100) and meme creation (101), since
     * requestCode is not checked. A returned "position" that differs from the current clip loads
     * that item in place; passing true keeps onItemClick from opening another clip screen. With no
     * extra, the default equals the current position, so playback simply resumes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            int position = data.getIntExtra("position", storySelectedPosition);

            if (position != storySelectedPosition) {
                storySelectedPosition = position;
                onItemClick(storySelectedPosition, true);
            } else {
                if (mVideoView != null) {
                    mVideoView.playVideoOnActivityResult();
                }
            }
        } else {
            // Without result data, playback resumes only when a player exists.
            if (mVideoView != null && mVideoView.getPlayer() != null) {
                mVideoView.playVideoOnActivityResult();
            }
        }
    }

    private boolean isContentTypeVideoOrStory() {
        return gifDetail != null && gifDetail.getContent_type() != null
                && (gifDetail.getContent_type().equals("video") || gifDetail.getContent_type().equals("story"));
    }

    /**
     * The button shows only when asked to, for videos and stories, and while the spinner is not
     * showing; every other case hides it.
     */
    private void setVisibilityForPlayPause(boolean bShow) {
        if (bShow && isContentTypeVideoOrStory() && mProgressBar.getVisibility() != View.VISIBLE) {
            ivVideoPlayPause.setVisibility(View.VISIBLE);
        } else {
            ivVideoPlayPause.setVisibility(View.GONE);
        }
    }

    /**
     * A player that becomes ready while the controls are hidden keeps the button hidden.
     */
    private void showPlayPauseOnStateReady() {
        if (wereControlVisible) {
            setVisibilityForPlayPause(true);
        }
    }

    /**
     * Hiding uses INVISIBLE for the title, back, menu, source row and tags, so the layout keeps
     * their space, and GONE for the arrows and play/pause. Showing does not bring back the arrows
     * or the button; the touch listeners do that. The state is saved in wereControlVisible, which
     * each touch toggles.
     */
    private void setVisibilityOnTouch(boolean visible) {
        if (visible) {
            mTvGifName.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            layoutSourceInfo.setVisibility(View.VISIBLE);
            tagGroup.setVisibility(View.VISIBLE);
        } else {
            mTvGifName.setVisibility(View.INVISIBLE);
            ivBack.setVisibility(View.INVISIBLE);
            ivMore.setVisibility(View.INVISIBLE);
            layoutSourceInfo.setVisibility(View.INVISIBLE);
            tagGroup.setVisibility(View.INVISIBLE);
            mImgNext.setVisibility(View.GONE);
            mImgPrev.setVisibility(View.GONE);
            ivVideoPlayPause.setVisibility(View.GONE);
        }
        wereControlVisible = visible;
    }

    /**
     * Run after a new item loads: it restarts auto play, clears the paused state and icon, shows
     * the controls, and schedules them to hide after 5000 ms.
     */
    public void resetIconStatesOnLoad(){
        manageAlnonorSwitchIfAutoPlay();
        isVideoPaused = false;
        ivVideoPlayPause.setImageResource(R.drawable.ic_pause_detail);
        setVisibilityOnTouch(true);
        setVisibilityForPlayPause(true);
        startHandlerForPageResume(false);
    }

    /**
     * Replacing the previous timer keeps only the latest request, so each touch restarts the 5000
     * ms wait. After 5000 ms, visible is applied on the UI thread; callers pass false to hide
     * the controls.
     */
    public void startHandlerForPageResume(boolean visible) {
        if (mTimerUIComponent != null) {
            mTimerUIComponent.cancel();
        }

        mTimerUIComponent = new Timer();
        mTimerUIComponent.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own background thread, so the visibility
                // change is posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setVisibilityOnTouch(visible);
                    }
                });
            }
        }, 5000);
    }

    /**
     * The left and right strips get both a click listener and a touch listener. Their touch
     * listeners return false, so a single tap still reaches onClick as a non-double-tap event,
     * while the gesture detectors catch double taps. The overlay and root use their own touch
     * listeners to toggle the controls.
     */
    private void setListeners() {
        overlayView.setOnTouchListener(overlayTouchListener);
        ivYoutubeFill.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        tvRelatedSwipeUp.setOnClickListener(this);
        ivAlnonorLike.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        simpleDraweeViewDownSampled.setOnClickListener(this);
        simpleDraweeViewOrig.setOnClickListener(this);
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        leftVideoView.setOnClickListener(this);
        rightVideoView.setOnClickListener(this);
        mImgSource.setOnClickListener(this);
        mTvUpload.setOnClickListener(this);
        ivAutoPlay.setOnClickListener(this);
        layoutRoot.setOnTouchListener(rootTouchListener);
        ivVideoPlayPause.setOnClickListener(this);
        leftVideoView.setOnTouchListener(leftViewTouchListener);
        rightVideoView.setOnTouchListener(rightViewTouchListener);
    }

    /**
     * Read from the session store on each call, so a toggle on one page applies at once to the
     * timers and end handlers of every page.
     */
    private boolean isAutoPlaySwitchON() {
        return mSessionManager.getBoolean("KEY_AUTO_PLAY_DETAIL");
    }

    /**
     * When a video's duration, in milliseconds, is at most Constants.SHORT_VIDEO_LENGTH, it plays
     * once more from the start before the activity is told playback has ended. An ExoPlayer
     * duration that is still unknown is negative, so it also counts as short. With no player, the
     * activity is told at once.
     */
    private void onVideoComplete() {
        if (mVideoView != null && mVideoView.getPlayer() != null) {
            long duration = mVideoView.getPlayer().getDuration();

            // Short videos get played one more time before moving on
            if (duration <= Constants.SHORT_VIDEO_LENGTH && !mIsShortVideoPlayed) {
                mIsShortVideoPlayed = true;
                setVideo(true, true);
            } else {
                mActivity.onVideoComplete();
            }
        } else {
            mActivity.onVideoComplete();
        }
    }

    /**
     * With like true, the filled heart is set directly. With false, the bounce runs and
     * likeAnimationListener shows the inactive icon at its start and end. The old listener is
     * cleared before clearAnimation, so stopping a running bounce does not reach it.
     */
    public void animateLikeView(boolean like) {
        try {
            animFavIcon.setAnimationListener(null);
            ivAlnonorLike.clearAnimation();
            if (!like) {
                animFavIcon.setAnimationListener(likeAnimationListener);
                ivAlnonorLike.startAnimation(animFavIcon);
            } else {
                ivAlnonorLike.setImageResource(R.drawable.heartfill_active);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the inactive icon at both ends of the bounce, so the heart shows inactive after the
     * animation whatever it showed before.
     */
    Animation.AnimationListener likeAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            ivAlnonorLike.setImageResource(R.drawable.like_in_active);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ivAlnonorLike.setImageResource(R.drawable.like_in_active);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    };

    public void setImageForFavButtonFromDetailPage(boolean isFav) {
        if (isFav) {
            ivAlnonorLike.setImageResource(R.drawable.heartfill_active);
        } else {
            ivAlnonorLike.setImageResource(R.drawable.like_in_active);
        }
    }

    /**
     * Toggles the favourite in the database on a background thread and then updates the icon on
     * the UI thread. On adding, it logs, shows the filled heart and a message; on removing, it
     * shows the inactive heart. setImageForFavButtonFromDetailPage runs in both cases, so the icon
     * always matches the stored state.
     */
    public void likeButtonClicked() {
        if (gifDetail != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isFav = mDBHelper.isAlreadyFavActionTaken(gifDetail);
                    if (isFav) {
                        mDBHelper.deleteFavGif(gifDetail, "fav");
                        isFav = false;
                    } else {
                        mUtility.logGIFClickEvent("EVENT_FAV_GIF_CLICK", gifDetail.getName(), gifDetail.getSponsored_gif_link(), gifDetail.getAlnonor_id());
                        mDBHelper.insertFavGifData(gifDetail, mActivity.bannerDetail, "fav");
                        isFav = true;
                    }

                    final boolean finalIsFav = isFav;

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalIsFav) {
                                animateLikeView(true);
                                mUtility.showFavouriteAddMessage(getString(R.string.added_to_your_fav_list));
                            }

                            setImageForFavButtonFromDetailPage(finalIsFav);
                        }
                    });
                }
            }).start();
        }
    }

    public boolean isContentTypeStory() {
        return gifDetail != null && gifDetail.getContent_type() != null
                && gifDetail.getContent_type().equals("story");
    }

    /**
     * Reads the stored favourite state off the UI thread and applies it; stories have no favourite
     * button state here. With false, animateLikeView plays the bounce, which ends on the inactive
     * icon.
     */
    public void setFavImage() {
        if (gifDetail != null && !isContentTypeStory()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean isFav = mDBHelper.isAlreadyFavActionTaken(gifDetail);

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setImageForFavButtonFromDetailPage(isFav);
                            animateLikeView(isFav);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * When Twitter is chosen but its app is missing, the link opens as a web tweet instead of a
     * file share; every other case goes through the generic share with the downloaded file.
     */
    public void shareGif(String pkgName, String alnonorPath) {
        if (pkgName != null && pkgName.equals("com.twitter.android") && !mUtility.isPackageExist("com.twitter.android")) {
            shareTweetUsingURL();
        } else {
            mUtility.genericShare(alnonorPath, getShareURLOrExt(false), pkgName, mActivity.getShareMessage(), gifDetail.getAlnonor_id());
        }
    }

    /**
     * Runs only while attached, because getString fails on a detached fragment.
     */
    private void showDownloadCompleteMsg(String alnonorPath) {
        if (mActivity != null && isAdded()) {
            String message = "" + getString(R.string.alnonor_download_storage_message);
            mUtility.showMessageInSnackBar(mActivity.getSnackBarParentView(), message);
        }
    }

    /**
     * For videos, the direct video URL serves as a second download source next to the share URL.
     * Every other type returns "", so only the share URL is tried.
     */
    private String getAlternateURL() {
        String url = "";

        if (!mUtility.isAllNullOrEmpty(gifDetail.getContent_type()) && gifDetail.getContent_type().equalsIgnoreCase("video")) {
            url = gifDetail.getVideo_url();
        }

        return url;
    }

    /**
     * Gives the share URL, or with bExt the file extension, by content type. A GIF uses share_url
     * or else original_gif, with "gif". Images and grids use image_url with "jpg". A video uses
     * share_url, or video_url when that is empty, with "MP4". A story gets a link built from its
     * id and no extension. A type that is set but not listed gives "" and "gif"; a missing type
     * gives original_gif and "gif".
     */
    private String getShareURLOrExt(boolean bExt) {
        String url = "";
        String fileExt = "gif";

        if (!mUtility.isAllNullOrEmpty(gifDetail.getContent_type())) {
            if (gifDetail.getContent_type().equalsIgnoreCase("gif")) {
                if (gifDetail.getShare_url() != null) {
                    url = gifDetail.getShare_url();
                } else {
                    url = gifDetail.getOriginal_gif();
                }
            } else if (gifDetail.getContent_type().equalsIgnoreCase("image")) {
                url = gifDetail.getImage_url();
                fileExt = "jpg";
            } else if (gifDetail.getContent_type().equalsIgnoreCase("video")) {
                url = mUtility.isAllNullOrEmpty(gifDetail.getShare_url()) ? gifDetail.getVideo_url() : gifDetail.getShare_url();
                fileExt = "MP4";
            } else if (gifDetail.getContent_type().equalsIgnoreCase("grid")) {
                url = gifDetail.getImage_url();
                fileExt = "jpg";
            } else if (gifDetail.getContent_type().equalsIgnoreCase("story")) {
                url = "https://share.example/clip/" + gifDetail.getAlnonor_id();
                fileExt = "";
            }

        } else {
            url = gifDetail.getOriginal_gif();
        }

        return bExt ? fileExt : url;
    }

    /**
     * Handles both download and share. bGenericShare false means download only, logged as a
     * download; true means share the file to pkgName. A story shares its link and needs no file.
     * Other types need the storage permission. A file already saved under the share URL or the
     * video URL is used at once; otherwise DownloadFileTask fetches it, adds it to the gallery and
     * goes the same way. Without permission, the request is stored and the permission is asked
     * for.
     */
    public void uploadButtonClicked(String pkgName, boolean bGenericShare) {
        if (!bGenericShare) {
            mUtility.logFlurryShareEvent("Download_Event",
                    gifDetail.getSponsored_gif_link(), gifDetail.getName(), gifDetail.getAlnonor_id(), mTagsCommaSeperated.toString(), gifDetail.getContent_type());
        }

        if (isContentTypeStory()) {
            mUtility.shareAlnonorTvStory(getShareURLOrExt(false), pkgName);
        } else {
            if (mActivity.isPermissionAllowed(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final String shareURL = getShareURLOrExt(false);
                final String altURL = getAlternateURL();
                final String ext = getShareURLOrExt(true);
                if (mUtility.isFileDownloaded(shareURL, ext)
                        || (!mUtility.isAllNullOrEmpty(altURL)
                        && mUtility.isFileDownloaded(altURL, ext))) {
                    if (bGenericShare) {
                        onFileDownloaded(pkgName, shareURL, altURL);
                    } else {
                        String alnonorPath = mUtility.getDownloadedFilePath(shareURL, ext);
                        showDownloadCompleteMsg(alnonorPath);
                    }
                } else {
                    DownloadFileTask downloadFileTask = new DownloadFileTask(mActivity, new DownloadFileTask.DownloadTaskCallback() {
                        @Override
                        public void onResponse(String filePath) {
                            mUtility.addAlnonorToGallery(filePath);
                            if (bGenericShare) {
                                onFileDownloaded(pkgName, shareURL, altURL);
                            } else {
                                String alnonorPath = mUtility.getDownloadedFilePath(shareURL, ext);
                                showDownloadCompleteMsg(alnonorPath);
                            }
                        }
                    }, shareURL, altURL, true, ext);
                    downloadFileTask.executeTask();
                }
            } else {
                // Saved so onWriteExternalStoragePermissionAllowed, or askForPermissions when it
                // finds the permission granted, can run this same request again.
                lastClickType = pkgName;
                isGenericShare = bGenericShare;
                askForPermissions();
            }
        }
    }

    /**
     * From uploadButtonClicked this runs only when the permission is missing. If it finds the
     * permission already granted, it clears the never-ask flag and runs the stored request again.
     */
    public void askForPermissions() {
        List<String> listPermissions = new ArrayList<>();

        if (!mActivity.isPermissionAllowed(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            listPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (listPermissions.size() > 0) {
            mActivity.checkForMultiplePermissions(listPermissions);
        } else {
            mSessionManager.removeKey("NEVER_ASK_AGAIN_KEY");
            uploadButtonClicked(lastClickType, isGenericShare);
        }
    }

    /**
     * The stored values are read as arguments before the fields are reset, so the retry uses the
     * saved request.
     */
    public void onWriteExternalStoragePermissionAllowed() {
        uploadButtonClicked(lastClickType, isGenericShare);
        lastClickType = null;
        isGenericShare = false;
    }

    /**
     * The file is looked up under the share URL first, then under the alternate URL if the first
     * is null, missing or empty.
     */
    public void onFileDownloaded(String pkgName, String shareFileURL, String altFileURL) {
        // Records the share, then falls back to the alternate URL's file when the share URL yields
        // none. getShareURLOrExt(true) gives the same extension the download used, so both lookups
        // find the file it saved.
        if (mActivity != null && isAdded()) {
            String ext = getShareURLOrExt(true);
            insertGifDataToDB("share");
            File file = mUtility.createFileInSdCard(shareFileURL, ext);
            if (file == null || !file.exists() || file.length() <= 0) {
                file = mUtility.createFileInSdCard(altFileURL, ext);
            }
            shareGif(pkgName, file.getAbsolutePath());
        }
    }

    /**
     * Saves the item with the given status on a background thread, in the same store that holds
     * favourites, and only if it is not yet recorded as shared.
     */
    private void insertGifDataToDB(final String shareStatus) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!mDBHelper.isAlreadyShared(gifDetail)) {
                    mDBHelper.insertFavGifData(gifDetail, mActivity.bannerDetail, shareStatus);
                }
            }
        }).start();
    }

    /**
     * Replaces the detail screen with a forced keyword search: the current back-stack entry is
     * popped before the results fragment is shown.
     */
    public void tagClicked(int position) {
        mUtility.hideSoftKeyboard(getActivity());
        String key = "";
        // position is the tapped tag's index in getCategory, whose empty titles setUpTags does not
        // show. Here it indexes getCategory_en first, then getCategory. If neither list is long
        // enough, the search key is empty.
        if (gifDetail.getCategory_en() != null && gifDetail.getCategory_en().size() > position) {
            key = gifDetail.getCategory_en().get(position);
        } else if (gifDetail.getCategory() != null && gifDetail.getCategory().size() > position) {
            key = gifDetail.getCategory().get(position);
        }

        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_KEY", key);
        bundle.putBoolean("IS_CATEGORY_SEARCH", false);
        bundle.putBoolean("IS_FORCE_SEARCH", true);
        SearchResultsPagerFragment searchResultsPagerFrag = SearchResultsPagerFragment.getInstance();
        searchResultsPagerFrag.setArguments(bundle);
        mActivity.getSupportFragmentManager().popBackStack();
        mCallBack.showFragment(searchResultsPagerFrag);
    }

    /**
     * Loads listRelatedGifs[position] into this same page; an index past the list does nothing.
     * The old item is kept so it can be restored if a story opens on its own screen. Otherwise the
     * image views are reset, so stale frames do not show, the page rebuilds, and playback starts
     * with the current clip position. The related list is cleared and fetched again, because
     * fetchRelatedAlnonorData passes the list's size, so an empty list starts again from 0.
     */
    public void onItemClick(int position, boolean loadInPlace) {
        SearchGIFDetail tempGifDetail = gifDetail;
        if (listRelatedGifs != null && listRelatedGifs.size() > position) {
            gifDetail = listRelatedGifs.get(position);
            // Unless loadInPlace is true, a story that has clip detail opens on its own screen.
            // This page then keeps showing what it showed before. onActivityResult passes true to
            // force loading in place.
            if (!loadInPlace && isContentTypeStory() && gifDetail.getStoryClipDetailInfo() != null) {
                openClipDetailScreen(gifDetail.getStoryClipDetailInfo());
                gifDetail = tempGifDetail;
            } else {
                simpleDraweeViewDownSampled.getHierarchy().reset();
                simpleDraweeViewOrig.getHierarchy().reset();
                simpleDraweeViewOrig.clearAnimation();

                if (isContentTypeStory()) {
                    storySelectedPosition = position;
                }

                init();
                setVideo(true, false);
                setFavImage();

                if (listRelatedGifs != null) {
                    listRelatedGifs.clear();
                }

                setUpPrevNextIcon(position, listRelatedGifs.size());
                resetIconStatesOnLoad();
                fetchRelatedAlnonorData();
            }
        }
    }

    /**
     * Opens a new detail pager for one clip, using the same argument keys this fragment reads,
     * with the clip as its only related item. The story position is saved in the activity before
     * the screen changes.
     */
    private void openClipDetailScreen(SearchGIFDetail clipDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GIPHY_DETAIL_KEY", clipDetail);
        SearchResponse response = new SearchResponse();
        List<SearchGIFDetail> listRelated = new ArrayList<>();
        listRelated.add(clipDetail);
        response.setData(listRelated);
        response.setCategoryList(clipDetail.getCategory());
        bundle.putSerializable("RELATED_GIPHY_LIST_KEY", response);
        mActivity.setLastStoryPlayPosition(storySelectedPosition);
        DetailPagerFragment detailPagerFragment = DetailPagerFragment.getInstance();
        detailPagerFragment.setArguments(bundle);
        mCallBack.showFragment(detailPagerFragment, "KEY_DETAIL_PAGE_FRAGMENT_1");
    }

    /**
     * Fetches related items 300 ms later on the UI thread, only if the fragment is still attached
     * and the list is null or empty, so repeated calls do not add duplicate pages.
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
                            if (getActivity() != null && isAdded()) {
                                if (listRelatedGifs == null || listRelatedGifs.size() == 0) {
                                    fetchRelatedAlnonorData();
                                }
                            }
                        }
                    });
                }
            }
        }, 300);
    }

    /**
     * True while the overlay controls are on screen; the touch listeners flip it, and setVideo
     * sets it so the next STATE_READY shows play/pause.
     */
    private boolean wereControlVisible;

    /**
     * Hides "previous" on the first item and "next" on the last, using INVISIBLE so the layout
     * does not shift. For position 0 of 1 both are hidden; for position 2 of 5 both show. The
     * values are saved for the touch listeners to reuse.
     */
    public void setUpPrevNextIcon(int position, int listSize) {
        currentPosition = position;
        this.listSize = listSize;

        boolean bPrev = true;
        boolean bNext = true;
        if (position > 0) {
            bPrev = true;
        } else {
            bPrev = false;
        }

        if (position == listSize - 1) {
            bNext = false;
        } else {
            bNext = true;
        }

        if (bPrev) {
            mImgPrev.setVisibility(View.VISIBLE);
        } else {
            mImgPrev.setVisibility(View.INVISIBLE);
        }

        if (bNext) {
            mImgNext.setVisibility(View.VISIBLE);
        } else {
            mImgNext.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_youtube_full:
                fullYoutubeIconClickEvent();
                break;
            case R.id.iv_play_next:
                playNextVideo();
                break;
            case R.id.iv_play_prev:
                playPreviousVideo();
                break;
            case R.id.iv_alnonor_like:
                likeButtonClicked();
                break;
            case R.id.iv_back:
                backButtonClickEvent();
                break;
            case R.id.iv_send:
                showShareMenu();
                break;
            case R.id.iv_comment:
                commentButtonClicked();
                break;
            case R.id.iv_more:
                topRightMenuClicked();
                break;
            case R.id.tv_related_kulfys_swipe_up:
                relatedAlnonorSwipeUpClicked();
                break;
            case R.id.view_right:
                forwardRewindClickEvent(true, false);
                break;
            case R.id.view_left:
                forwardRewindClickEvent(false, false);
                break;
            case R.id.image_source:
            case R.id.tv_uploader:
                sourceImageTextClickEvent();
                break;
            case R.id.iv_video_play_pause:
                videoPlayPauseClicked();
                break;
            case R.id.iv_auto_play:
                autoPlayClicked();
                break;
            case R.id.iv_giphy:
            case R.id.iv_giphy_orig:
                startFullScreenActivity();
                break;
            default:
        }
    }

    /**
     * A bottom sheet with report and cancel rows; each row closes the sheet before acting.
     */
    private void topRightMenuClicked() {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.bottom_sheet_gif_detail, null);
        LinearLayout layoutReport = view.findViewById(R.id.layout_report);

        LinearLayout layoutCancel = view.findViewById(R.id.layout_cancel);

        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_report:
                        dialog.dismiss();
                        reportMenuClicked();
                        break;
                    case R.id.layout_cancel:
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        };

        layoutReport.setOnClickListener(onClickListener);
        layoutCancel.setOnClickListener(onClickListener);

    }

    /**
     * The report dialog gets only the item id.
     */
    private void reportMenuClicked() {
        ReportDialogFragment reportDialogFragment = ReportDialogFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("Alnonor_id", gifDetail.getAlnonor_id());
        reportDialogFragment.setArguments(bundle);
        reportDialogFragment.show(mActivity.getFragmentManager(), ReportDialogFragment.class.getName());
    }

    /**
     * Request code 101 brings the result back to onActivityResult, which treats it like any other
     * result.
     */
    public void openCreateMemeFragment() {
        mUtility.logCreateMemeClickEvent(gifDetail.getAlnonor_id());
        Intent intent = new Intent(mActivity, CreateMemeActivity.class);
        intent.putExtra("GIPHY_DETAIL_KEY", gifDetail);
        startActivityForResult(intent, 101);
    }

    /**
     * Opens the related-items sheet with the current list and tag string. The callback copies the
     * list it is given before onItemClick, because onItemClick clears listRelatedGifs and would
     * otherwise empty the sheet's own list. On dismiss, only a non-empty list replaces this page's
     * list.
     */
    private void relatedAlnonorSwipeUpClicked() {
        mActivity.logEventTracker.logFirebaseRelatedAlnonorEvent(true, gifDetail, mTagsCommaSeperated.toString());
        RelatedAlnonorFragment relatedAlnonorFragment = RelatedAlnonorFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gif_detail_obj", gifDetail);

        SearchResponse searchResponse = new SearchResponse();
        searchResponse.setData(listRelatedGifs);

        bundle.putSerializable("related_alnonor_data", searchResponse);
        bundle.putString("tag_str", mTagsCommaSeperated.toString());
        relatedAlnonorFragment.setArguments(bundle);
        relatedAlnonorFragment.show(mActivity.getSupportFragmentManager(), RelatedAlnonorFragment.class.getName());
        relatedAlnonorFragment.setRelatedAlnonorCallback(new RelatedAlnonorCallback() {
            @Override
            public void onItemClick(List<SearchGIFDetail> listRelatedGifs, int position) {
                AlnonorDetailFragment.this.listRelatedGifs = new ArrayList<>();
                AlnonorDetailFragment.this.listRelatedGifs.addAll(listRelatedGifs);
                AlnonorDetailFragment.this.onItemClick(position, false);
            }

            @Override
            public void onDismiss(List<SearchGIFDetail> listRelatedGifs) {
                if (listRelatedGifs != null && listRelatedGifs.size() > 0) {
                    AlnonorDetailFragment.this.listRelatedGifs = new ArrayList<>();
                    AlnonorDetailFragment.this.listRelatedGifs.addAll(listRelatedGifs);
                }
            }
        });
    }

    private void backButtonClickEvent() {
        mActivity.onBackPressed();
    }

    /**
     * ViewPager clamps the index to the adapter's range, so on the first page this stays put;
     * playNextVideo likewise stays on the last page.
     */
    private void playPreviousVideo() {
        ViewPager viewPager = mActivity.getViewPager();
        if (viewPager != null) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    private void playNextVideo() {
        ViewPager viewPager = mActivity.getViewPager();
        if (viewPager != null) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Download only: no target package and no share, so uploadButtonClicked logs a download and
     * shows the saved-file message.
     */
    public void downloadBtnClicked() {
        mActivity.logEventTracker.logFirebaseShareEvent(gifDetail, "Download", mTagsCommaSeperated.toString());
        uploadButtonClicked(null, false);
    }

    /**
     * A share with no target package, passed on to the generic share after logging to both
     * trackers.
     */
    public void genericShareBtnClicked() {
        mActivity.logEventTracker.logFirebaseShareEvent(gifDetail, "Generic_Share", mTagsCommaSeperated.toString());
        mUtility.logFlurryShareEvent("Generic_Share", gifDetail.getSponsored_gif_link(), gifDetail.getName(),
                gifDetail.getAlnonor_id(), mTagsCommaSeperated.toString(), gifDetail.getContent_type());
        uploadButtonClicked(null, true);
    }

    /**
     * The share sheet gets this fragment, so its buttons can call back into the share methods
     * here.
     */
    private void showShareMenu() {
        AlnonorShareFragment shareFragment = AlnonorShareFragment.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gif_detail_obj", gifDetail);
        shareFragment.setArguments(bundle);
        shareFragment.show(mActivity.getSupportFragmentManager(), AlnonorShareFragment.class.getName());
    }

    /**
     * isVideoPaused tracks the user's choice; the icon shows the action the next tap will take,
     * pause while playing and play while paused.
     */
    private void videoPlayPauseClicked() {
        if (mVideoView != null && mVideoView.getPlayer() != null) {
            Player player = mVideoView.getPlayer();
            if (isVideoPaused) {
                isVideoPaused = false;
                ivVideoPlayPause.setImageResource(R.drawable.ic_pause_detail);
                player.setPlayWhenReady(true);
            } else {
                isVideoPaused = true;
                ivVideoPlayPause.setImageResource(R.drawable.ic_play_detail);
                player.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Asks for the next related items with the current list size and a count of 10, so a list
     * holding 20 items asks with 20 and 10. Results are appended only if the fragment is still
     * attached and the activity is not finishing; an empty or unparsable reply adds nothing.
     */
    private void fetchRelatedAlnonorData() {
        if (listRelatedGifs == null) {
            listRelatedGifs = new ArrayList<>();
        }

        String apiURL = mUtility.getRelatedAlnonorURLForFetch(gifDetail.getAlnonor_id(), listRelatedGifs.size(), 10);
        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String response) {
                if (isAdded() && mActivity != null && !mActivity.isFinishing()) {
                    SearchResponse searchResponse = mUtility.getParsedJSONObject(response, SearchResponse.class);
                    if (searchResponse != null && searchResponse.getData() != null && searchResponse.getData().size() > 0) {
                        listRelatedGifs.addAll(searchResponse.getData());
                    }
                }
            }
        }, apiURL, null, "GET", false, true);
    }

    /**
     * Cleared by resetIconStatesOnLoad, so each new item starts in the playing state.
     */
    private boolean isVideoPaused;

    /**
     * Toggles the controls on each touch event it receives, not just on release, and returns false
     * so the event continues to other handlers.
     */
    View.OnTouchListener rootTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (wereControlVisible) {
                setVisibilityOnTouch(false);
                mImgNext.setVisibility(View.GONE);
                mImgPrev.setVisibility(View.GONE);
                setVisibilityForPlayPause(false);
            } else {
                setVisibilityOnTouch(true);
                setUpPrevNextIcon(currentPosition, listSize);
                startHandlerForPageResume(false);
                setVisibilityForPlayPause(true);
            }
            return false;
        }
    };

    /**
     * Toggles the controls only when a touch ends. It returns true for every event, so views below
     * the overlay never get these touches.
     */
    View.OnTouchListener overlayTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int eventAction = event.getAction();

            switch (eventAction) {
                case MotionEvent.ACTION_UP:
                    if (wereControlVisible) {
                        setVisibilityOnTouch(false);
                        mImgNext.setVisibility(View.GONE);
                        mImgPrev.setVisibility(View.GONE);
                        setVisibilityForPlayPause(false);
                    } else {
                        setVisibilityOnTouch(true);
                        setUpPrevNextIcon(currentPosition, listSize);
                        startHandlerForPageResume(false);
                        setVisibilityForPlayPause(true);

                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private void sourceImageTextClickEvent() {
        // Opens the uploader's page only when source info with a non-empty uploader URL exists;
        // otherwise the tap does nothing.
        if (gifDetail.getSource_info() != null && !mUtility.isAllNullOrEmpty(gifDetail.getSource_info().getUploader_url())) {
            mTvUpload.getText().toString().trim();
            mUtility.openBrowserExcludingYoutube(this, gifDetail.getSource_info().getUploader_url(), "source_url");
        }
    }

    private void fullYoutubeIconClickEvent() {
        if (gifDetail.getSource_info() != null && !mUtility.isAllNullOrEmpty(gifDetail.getSource_info().getUrl())) {
            mUtility.openBrowserExcludingYoutube(this, gifDetail.getSource_info().getUrl(), "source_url");
        }
    }

    public void madLipzIconClicked() {
        mUtility.logGIFClickEvent("Madlipz_Link", gifDetail.getMadlipz(),
                gifDetail.getName(), gifDetail.getAlnonor_id());
        mUtility.openUrlInBrowser(gifDetail.getMadlipz());
    }

    private void commentButtonClicked() {
    }

    /**
     * Non-null only while the progress loop runs; see startHandlerForProgress.
     */
    private Handler seekBarHandler;
    Runnable seekBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (gifDetail != null && gifDetail.getContent_type() != null) {
                // Each tick adds a fixed step instead of reading a real position, because images
                // and static GIFs have no player. Ticks run at 0 ms and then every 1000 ms. For an
                // image, 16 per tick reaches 96 after the six ticks that fit in the 6000 ms before
                // switchToNextAlnonorIfImage advances the page.
                final int SEEK_PER_SEC = 16;
                long currentProgress = 0;

                if (isAutoPlaySwitchON()) {
                    if (gifDetail.getContent_type().equals("image")) {
                        int percent = SEEK_PER_SEC;
                        currentProgress = mSeekBar.getProgress();
                        currentProgress = currentProgress + percent;
                        mSeekBar.setProgress((int) currentProgress);
                        seekBarHandler.postDelayed(seekBarRunnable, 1000);
                    } else if (gifDetail.getContent_type().equals("gif")) {
                        int percent = 12;
                        currentProgress = mSeekBar.getProgress();
                        currentProgress = currentProgress + percent;
                        mSeekBar.setProgress((int) currentProgress);
                        seekBarHandler.postDelayed(seekBarRunnable, 1000);
                    }
                }

                // For a video, the bar shows played and buffered percentages of the duration. At
                // 30000 ms of 120000 ms, 30000 × 100 / 120000 = 25. The multiply comes first so
                // the integer division does not drop to 0.
                if (gifDetail.getContent_type().equals("video") && mVideoView != null && mVideoView.getPlayer() != null) {
                    long currentPos = mVideoView.getPlayer().getCurrentPosition() * 100;
                    long buffered = mVideoView.getPlayer().getBufferedPosition() * 100;
                    long duration = mVideoView.getPlayer().getDuration();

                    mSeekBar.setProgress((int) (currentPos / duration));
                    mSeekBar.setSecondaryProgress((int) (buffered / duration));
                    seekBarHandler.postDelayed(seekBarRunnable, 1000);
                }
            }
        }
    };

    /**
     * In a story, the left and right strips step between clips; for other types they step through
     * the pager.
     */
    private void videoViewLeftPortionClicked() {
        if (isContentTypeStory()) {
            loadVideoOnComplete(false);
        } else {
            playPreviousVideo();
        }
    }

    private void videoViewRightPortionClicked() {
        if (isContentTypeStory()) {
            loadVideoOnComplete(true);
        } else {
            playNextVideo();
        }
    }


    /**
     * Request code 100 brings the chosen clip position back to onActivityResult through the
     * "position" extra.
     */
    private void startFullScreenActivity() {
        Intent intent = new Intent(mActivity, VideoFullSizeActivity.class);
        intent.putExtra("GIF_DETAIL", gifDetail);
        intent.putExtra("story_play_pos", storySelectedPosition);
        startActivityForResult(intent, 100);
    }

    /**
     * With source info, the row shows the uploader's avatar and name, and the full-video icon
     * appears only when a source URL exists. Without it, the avatar, counters, label and icon are
     * hidden.
     */
    private void setUpSourceDetail() {
        if (gifDetail.getSource_info() != null) {
            mUtility.downloadBitmapImage(mActivity, gifDetail.getSource_info().getImage_url(), mImgSource, R.drawable.white_circle);
            mTvUpload.setText("Source: " + gifDetail.getSource_info().getUploader());

            if (gifDetail.getSource_info().getUrl() != null) {
                ivYoutubeFill.setVisibility(View.VISIBLE);
            } else {
                ivYoutubeFill.setVisibility(View.GONE);
            }
        } else {
            mImgSource.setVisibility(View.GONE);
            mTvViews.setVisibility(View.GONE);
            mTvUpload.setVisibility(View.GONE);
            ivYoutubeFill.setVisibility(View.GONE);
        }
    }

    private void setUpAutoPlaySwitch() {
        if (isAutoPlaySwitchON()) {
            ivAutoPlay.setImageResource(R.drawable.ic_autoplay_active);
        } else {
            ivAutoPlay.setImageResource(R.drawable.ic_autoplay_inactive);
        }
    }

    /**
     * Flips and stores the setting, then restarts the timers for this page, so the change applies
     * at once.
     */
    private void autoPlayClicked() {
        if (isAutoPlaySwitchON()) {
            mSessionManager.putBoolean("KEY_AUTO_PLAY_DETAIL", false);
            ivAutoPlay.setImageResource(R.drawable.ic_autoplay_inactive);
            mUtility.showMessageInToastBottom(getString(R.string.auto_play_inactivated));
        } else {
            mSessionManager.putBoolean("KEY_AUTO_PLAY_DETAIL", true);
            ivAutoPlay.setImageResource(R.drawable.ic_autoplay_active);
            mUtility.showMessageInToastBottom(getString(R.string.auto_play_activated));
        }
        manageAlnonorSwitchIfAutoPlay();
    }

    public void sponsorViewClicked() {
        mUtility.logFlurryShareEvent("Sponsored_Link",
                gifDetail.getSponsored_gif_link(), gifDetail.getName(), gifDetail.getAlnonor_id(), mTagsCommaSeperated.toString(), gifDetail.getContent_type());
        mUtility.openUrlInBrowser(gifDetail.getSponsored_gif_link());
    }

    public void copyUrlClicked() {
        // The clip is built before the null check; without a clipboard service the method returns
        // with no toast and no log.
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Alnonor_Share", getShareURLOrExt(false));
        if (clipboard == null) {
            return;
        }

        clipboard.setPrimaryClip(clip);

        mUtility.showMessageInToast(getString(R.string.link_copied));
        mActivity.logEventTracker.logFirebaseShareEvent(gifDetail, "Copy Link", mTagsCommaSeperated.toString());
    }

    public void shareOnFacebook() {
        // The share is recorded before the app check, so it is saved even when Facebook is not
        // installed.
        insertGifDataToDB("share");
        String shareUrl = getShareURLOrExt(false);
        mActivity.logEventTracker.logFirebaseShareEvent(gifDetail, "Facebook", mTagsCommaSeperated.toString());
        mUtility.logFlurryShareEvent("Facebook",
                shareUrl, gifDetail.getName(), gifDetail.getAlnonor_id(), mTagsCommaSeperated.toString(), gifDetail.getContent_type());

        if (mUtility.isPackageExist("com.facebook.katana")) {
            uploadButtonClicked("com.facebook.katana", true);
        } else {
            mUtility.showMessageInSnackBar(mActivity.getSnackBarParentView(), getString(R.string.install_facebook_app));
        }
    }

    public void shareOnWhatsApp() {
        String shareUrl = getShareURLOrExt(false);
        mActivity.logEventTracker.logFirebaseShareEvent(gifDetail, "WhatsApp", mTagsCommaSeperated.toString());
        mUtility.logFlurryShareEvent("WhatsApp",
                shareUrl, gifDetail.getName(), gifDetail.getAlnonor_id(), mTagsCommaSeperated.toString(), gifDetail.getContent_type());

        if (mUtility.isPackageExist("com.whatsapp")) {
            uploadButtonClicked("com.whatsapp", true);
        } else {
            mUtility.showMessageInSnackBar(mActivity.getSnackBarParentView(), getString(R.string.install_whats_app));
        }
    }

    /**
     * Without the Twitter app, the link goes to the web tweet page and no file is downloaded.
     */
    public void shareOnTwitter() {
        String shareUrl = getShareURLOrExt(false);
        mUtility.logFlurryShareEvent("Twitter",
                shareUrl, gifDetail.getName(), gifDetail.getAlnonor_id(), mTagsCommaSeperated.toString(), gifDetail.getContent_type());

        if (mUtility.isPackageExist("com.twitter.android")) {
            uploadButtonClicked("com.twitter.android", true);
        } else {
            shareTweetUsingURL();
        }
    }

    private void shareTweetUsingURL() {
        String tweetUrl = "https://twitter.com/intent/tweet?text=" + getShareURLOrExt(false);
        Uri uri = Uri.parse(tweetUrl);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Hides the regular controls and shows the forward or rewind marker for 1000 ms; the timer
     * thread posts the hide to the UI thread.
     */
    private void showForwardRewindIcon(final boolean forward) {
        setVisibilityOnTouch(false);
        setVisibilityForPlayPause(false);
        mImgNext.setVisibility(View.GONE);
        mImgPrev.setVisibility(View.GONE);

        if (forward) {
            mImgForward.setVisibility(View.VISIBLE);
            mImgRewind.setVisibility(View.GONE);
        } else {
            mImgRewind.setVisibility(View.VISIBLE);
            mImgForward.setVisibility(View.GONE);
        }

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImgForward.setVisibility(View.GONE);
                        mImgRewind.setVisibility(View.GONE);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Only double taps are handled; each seeks or changes page and then shows the matching marker.
     */
    GestureDetector forwardGestureDetector = new GestureDetector(mActivity,
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    Log.d("forwardGestureDetector", "onDoubleTap");
                    super.onDoubleTap(e);
                    forwardRewindClickEvent(true, true);
                    showForwardRewindIcon(true);
                    return true;
                }
            });

    GestureDetector rewindGestureDetector = new GestureDetector(mActivity,
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    Log.d("rewindGestureDetector", "onDoubleTap");
                    super.onDoubleTap(e);
                    forwardRewindClickEvent(false, true);
                    showForwardRewindIcon(false);
                    return true;
                }
            });

    /**
     * For videos and stories, only double taps act: forward seeks 5000 ms when more than 5000 ms
     * remain, and rewind always seeks back 5000 ms. At 58000 ms of 60000 ms, forward does nothing.
     * Single taps on these types do nothing. For other types, any tap moves to the previous or
     * next item.
     */
    private void forwardRewindClickEvent(boolean increment, boolean isDoubleTap) {
        if (isContentTypeVideoOrStory() && isDoubleTap) {
            if (mVideoView != null && mVideoView.getPlayer() != null) {
                long currentPos = mVideoView.getPlayer().getCurrentPosition();
                long duration = mVideoView.getPlayer().getDuration();

                if (increment) {
                    if (duration > currentPos + 5000) {
                        currentPos = currentPos + 5000;
                        mVideoView.getPlayer().seekTo(currentPos);
                        return;
                    }
                }

                if (!increment) {
                    currentPos = currentPos - 5000;
                    mVideoView.getPlayer().seekTo(currentPos);
                }
            }
        } else if (!isContentTypeVideoOrStory()) {
            if (increment) {
                videoViewRightPortionClicked();
            } else {
                videoViewLeftPortionClicked();
            }
        }
    }

    /**
     * Returns false so the strip's click listener still gets the tap after the gesture detector
     * sees it.
     */
    View.OnTouchListener rightViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            forwardGestureDetector.onTouchEvent(event);
            return false;
        }
    };

    View.OnTouchListener leftViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            rewindGestureDetector.onTouchEvent(event);
            return false;
        }
    };

    /**
     * Schedules one move to the next page after TIME_IMAGE_PLAY_NEXT ms; any earlier pending move
     * is cancelled first. It does nothing if the activity is finishing when the timer fires.
     */
    private void switchToNextAlnonorIfImage() {
        if (mTimerAutoSwitch != null) {
            mTimerAutoSwitch.cancel();
        }

        mTimerAutoSwitch = new Timer();
        mTimerAutoSwitch.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoViewRightPortionClicked();
                            mTimerAutoSwitch = null;
                        }
                    });
                }
            }
        }, TIME_IMAGE_PLAY_NEXT);
    }

    /**
     * Also resets the GIF loop count, so each load or auto-play toggle counts the GIF's plays from
     * zero.
     */
    private void cancelAutoSwitchTimer() {
        if (mTimerAutoSwitch != null) {
            mTimerAutoSwitch.cancel();
            mTimerAutoSwitch = null;
        }

        gifCurrentLoopCount = 0;
    }

    /**
     * Restarts auto play for the current item. Images and still GIFs get the 6000 ms page timer
     * and the step ticker. A video-backed GIF gets the ticker and a fresh loop count, leaving the
     * advance to STATE_ENDED. Videos need nothing here, because their end event advances. With
     * auto play off, only the cancellation runs.
     */
    private void manageAlnonorSwitchIfAutoPlay() {
        cancelAutoSwitchTimer();
        if (isAutoPlaySwitchON()) {
            if (gifDetail != null && gifDetail.getContent_type() != null) {
                if (gifDetail.getContent_type().equals("image")) {
                    switchToNextAlnonorIfImage();
                    setUpStaticSeekbar(true);
                } else if (gifDetail.getContent_type().equals("gif")) {
                    if (gifDetail.getVideo_url() == null) {
                        switchToNextAlnonorIfImage();
                    } else {
                        gifCurrentLoopCount = 0;
                    }
                    setUpStaticSeekbar(true);
                } else if (gifDetail.getContent_type().equals("video")) {
                }
            }
        }
    }

}
