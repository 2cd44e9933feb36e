/*
 * Shows a story player above a two-column grid of stories, with a row of channel tags that choose
 * which stories are listed. fetchData pulls pages of 20 stories for the selected keyword and
 * appends them to listItems, which the grid adapter also reads. The first page selects its first
 * story and starts setUpVideoView, which plays that story's clips in order and moves on to the
 * next story in the grid when the last clip ends. Grid scrolling asks for more pages until a short
 * or empty page sets isAllDataLoaded. Share icons build a link from the selected story's id and
 * hand it to an installed app or a web intent.
 */
package com.alnonor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.activity.VideoFullSizeActivity;
import com.alnonor.adapter.AlnonorTvListAdapter;
import com.alnonor.customview.EBTextView;
import com.alnonor.customview.HTextView;
import com.alnonor.customview.AlnonorGridLayoutManager;
import com.alnonor.customview.SpacesItemDecoration;
import com.alnonor.model.SponsorBannerDetail;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.CustomAsyncTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AlnonorTvDetailFragment extends MasterFragment implements View.OnClickListener {
    @BindView(R.id.tv_stories_label)
    EBTextView tvStoriesLabel;

    @BindView(R.id.layout_horizontal_scroll)
    LinearLayout layoutHorizScroll;

    @BindView(R.id.horizscrollview)
    HorizontalScrollView horizontalScrollView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_play_prev)
    ImageView mImgPrev;

    @BindView(R.id.iv_play_next)
    ImageView mImgNext;

    @BindView(R.id.tv_gif_name)
    TextView mTvGifName;

    @BindView(R.id.iv_share_message)
    ImageView mImgMessage;

    @BindView(R.id.iv_share_fb)
    ImageView mImgFB;

    @BindView(R.id.iv_share_generic)
    ImageView mImgGenericShare;

    @BindView(R.id.iv_share_twitter)
    ImageView mImgTwitter;

    @BindView(R.id.iv_share_messanger)
    ImageView mImgMessanger;

    @BindView(R.id.iv_share_whatsup)
    ImageView mImgWhatsApp;

    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @BindView(R.id.video_layout_parent)
    RelativeLayout mLayoutVideoParent;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.loading_view)
    View layoutLoading;

    @BindView(R.id.tv_empty_view)
    HTextView tvNoData;

    private MediaPlayer mMediaPlayer;

    /**
     * Set when a load-more request starts; the scroll listener clears it and shows the loading
     * footer once the user reaches the last item while that request is still pending.
     */
    private boolean isToShowFooterLoadingView;

    //variables for Load More funcationality
    private boolean isLoading, isAllDataLoaded;
    /**
     * Cached from the last scroll event, then compared with totalItemCount to decide on load-more
     * and on showing the footer.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * Index in listItems of the story now playing; loadVideoOnComplete reads it to move on to the
     * next story.
     */
    private int lastSelectedItem;
    /**
     * Playback position saved by onPauseEvent; -1 means playback was not running, so onResumeEvent
     * must not restart it.
     */
    private int seekBarPosition;

    // STORY Hands Over Variables
    private int storySelectedPosition = -1;

    private AlnonorTvListAdapter mAdapter;
    /**
     * Owned by this fragment and handed to the adapter, so it is cleared and filled in place and
     * never replaced once created.
     */
    private List<SearchGIFDetail> listItems;
    private List<String> listTrendingKeywords;
    /**
     * Index into listTrendingKeywords of the highlighted tag; 0 after a fresh channel list or a
     * language change.
     */
    private int selectedTrendingKeywordPos;
    /**
     * Query used for later pages; null falls back to "trending" inside fetchData.
     */
    private String selectedKeyword;
    /**
     * Heading from the last non-empty response, kept so a re-created view can show it again.
     */
    private String topHeading;

    private final String SHARE_CLICK_TYPE="SHARE";

    /**
     * Sponsored detail from the last non-empty response, exposed through getBannerDetail.
     */
    private SponsorBannerDetail mBannerDetail;
    private boolean isGenericShare;

    /**
     * Story whose clips the player walks through; null until the first page arrives.
     */
    private SearchGIFDetail mSelectedGif;
    /**
     * Kept across view re-creation; a non-null value in onCreateView shows that this instance has
     * built a view before.
     */
    private View mRootView;
    /**
     * Once set it stays true for every later view of this instance, so init takes the resumed path
     * whenever a story is selected.
     */
    private boolean mIsResumedFragment=false;

    private Runnable updateSeekBar = new Runnable() {
        @Override
        public void run() {
            // With no captured player this does nothing; otherwise it seeks the video view to the
            // player's current position.
            if (mMediaPlayer != null) {
                int currentPosition = mMediaPlayer.getCurrentPosition();
                mVideoView.seekTo(currentPosition);
            }
        }
    };

    public static AlnonorTvDetailFragment getInstance() {
        return new AlnonorTvDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A second view for the same instance needs a new adapter, because the old one belongs to
        // the discarded RecyclerView; nulling it makes setUpRecyclerView or fetchData build a
        // fresh one.
        if(mRootView!=null){
            mIsResumedFragment=true;
            mAdapter=null;
        }

        mRootView = inflater.inflate(R.layout.fragment_alnonor_detail, null, false);
        ButterKnife.bind(this, mRootView);

        // init must come before the size check, because it is init that creates listItems on a
        // first creation.
        init();
        setListeners();

        // An empty list means either a first creation or a language change that cleared it; both
        // start again from the trending query with the channel tags reloaded.
        if (listItems.size() == 0) {
            listTrendingKeywords = null;
            fetchData(null, true);
        }

        return mRootView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Posted with a 100 ms delay so the scroll runs after the layout has settled.
        scrollViewToTop(100);
    }

    /**
     * Hides the player, heading, the shown share icons and both arrows until a non-empty first
     * page arrives; the message, Twitter and messenger icons are not touched here and stay hidden
     * from init.
     */
    private void hideAllViews(){
        mLayoutVideoParent.setVisibility(View.GONE);
        tvStoriesLabel.setVisibility(View.GONE);
        mImgFB.setVisibility(View.GONE);
        mImgWhatsApp.setVisibility(View.GONE);
        mImgGenericShare.setVisibility(View.GONE);
        mImgNext.setVisibility(View.GONE);
        mImgPrev.setVisibility(View.GONE);
    }

    private void showAllViews(){
        mLayoutVideoParent.setVisibility(View.VISIBLE);
        tvStoriesLabel.setVisibility(View.VISIBLE);
        mImgFB.setVisibility(View.VISIBLE);
        mImgWhatsApp.setVisibility(View.VISIBLE);
        mImgGenericShare.setVisibility(View.VISIBLE);
        mImgNext.setVisibility(View.VISIBLE);
        mImgPrev.setVisibility(View.VISIBLE);
    }

    /**
     * Results are ignored, including those of the full-screen request 100 started by
     * startFullScreenActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void init() {
        // These three share icons are hidden on every view creation and showAllViews never shows
        // them again.
        mImgMessage.setVisibility(View.GONE);
        mImgTwitter.setVisibility(View.GONE);
        mImgMessanger.setVisibility(View.GONE);

        // The resumed path needs mSelectedGif and topHeading from an earlier successful load. On a
        // first creation, or when no load has succeeded yet, the player and labels stay hidden
        // until data arrives.
        if(mIsResumedFragment && mSelectedGif != null){
            setUpRecyclerView();
            setUpVideoView();
            mTvGifName.setText(mSelectedGif.getName());
            tvStoriesLabel.setText(topHeading);
        }else{
            storySelectedPosition=0;
            hideAllViews();
        }

        isLoading = false;
        // The session flag is a string, so only a case-insensitive "true" counts as a language
        // change.
        String languageChanged = mSessionManager.getString("LANGUAGE_KEY_CHANGED");

        // The flag is reset to "false" right away, so only the first view after a language change
        // drops the cached list and keywords. The list is emptied in place, because the adapter
        // that the resumed path built above shows it; an empty list triggers the fetch in
        // onCreateView.
        if (!mUtility.isAllNullOrEmpty(languageChanged) && languageChanged.equalsIgnoreCase("true")) {
            mSessionManager.putString("LANGUAGE_KEY_CHANGED", "false");

            if (listItems != null) {
                listItems.clear();
            }
            mCacheManager.removeFromCache("KEY_CONCEPTS_RESPONSE");
            listTrendingKeywords = null;
            selectedKeyword = null;

            selectedTrendingKeywordPos = 0;
            isAllDataLoaded = false;
        }

        mActivity.setupMenu(AlnonorTvDetailFragment.class.getName());
        setAdView(mActivity.getAdView());

        // Only true on a first creation; a re-created view keeps the earlier list and tags.
        if (listItems == null) {
            listItems = new ArrayList<>();
            listTrendingKeywords = new ArrayList<>();

        }

        layoutLoading.setVisibility(View.GONE);

        // Tags from an earlier load are drawn again right away; with none, the scroller stays
        // hidden until setupChannelKeywords fills it.
        if (listTrendingKeywords == null || listTrendingKeywords.size() == 0) {
            horizontalScrollView.setVisibility(View.GONE);
        } else {
            addKeywordsIntoScrollView();
        }

    }

    /**
     * The position is saved only while playing, so a clip that was already paused is not restarted
     * by onResumeEvent; exceptions from a player in a bad state are caught and printed.
     */
    public void onPauseEvent() {
        try {
            if (mVideoView != null && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                seekBarPosition = mMediaPlayer.getCurrentPosition();
            } else {
                seekBarPosition = -1;

            }
            if(mVideoView!=null) {
                mVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResumeEvent() {
        try {
            // The progress bar is shown whenever a player exists, even when no saved position
            // leads to a restart.
            if (mVideoView != null && mMediaPlayer != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                if (seekBarPosition >= 0) {
                    mVideoView.seekTo(seekBarPosition);
                    mVideoView.start();
                }
            }
            // Reset after each use so a second resume does not seek again.
            seekBarPosition = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Restarts playback for mSelectedGif at storySelectedPosition, which callers set before
     * calling; a story with no clips leaves the player as it is.
     */
    private void setUpVideoView() {
        mUtility.logAlnonorTvScreenEvent(mSelectedGif.getName(),getShareURL(),mSelectedGif.getAlnonor_id());
        // Example: a story with 3 clips starts with the previous arrow hidden and the next arrow
        // shown; with 1 clip both are hidden.
        if (mSelectedGif.getAlnonor_show_data().size() > 0) {
            mImgPrev.setVisibility(View.GONE);
            if(mSelectedGif.getAlnonor_show_data().size()>1) {
                mImgNext.setVisibility(View.VISIBLE);
            }else{
                mImgNext.setVisibility(View.GONE);
            }

            mLayoutVideoParent.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mUtility.setVideoViewHeight(mVideoView, mSelectedGif.getHeight(), mSelectedGif.getWidth());

            try {
                // Playback is stopped only while playing, so a paused clip is replaced directly by
                // setVideoURI below.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mVideoView.stopPlayback();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The controller is built here but attached only on touch, and onPrepared detaches it,
            // so controls appear after the user touches a prepared clip.
            final MediaController mediaController = new MediaController(getActivity());
            mediaController.setAnchorView(mVideoView);
            mediaController.setMediaPlayer(mVideoView);

            // Each call adds a full-screen icon at the parent's bottom-right corner, 20 px from
            // its edges, that opens VideoFullSizeActivity.
            final ImageView fullscreenView = new ImageView(mActivity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, mLayoutVideoParent.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, mLayoutVideoParent.getId());
            params.setMargins(20, 20, 20, 20);
            fullscreenView.setLayoutParams(params);
            fullscreenView.setPadding(10, 10, 10, 10);
            fullscreenView.setImageResource(R.drawable.ic_media_fullscreen_shrink);
            mLayoutVideoParent.addView(fullscreenView);

            mVideoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mVideoView.setMediaController(mediaController);
                    // Returning false lets the VideoView handle the same touch itself, so the
                    // controller just attached can be shown.
                    return false;
                }
            });

            Uri uri = Uri.parse(mSelectedGif.getAlnonor_show_data().get(storySelectedPosition).getAlnonor_video_url());
            mVideoView.setVideoURI(uri);


            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    // Captured here, so onPauseEvent and onResumeEvent only act after the first
                    // clip has been prepared.
                    mMediaPlayer = mp;

                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    mProgressBar.setVisibility(View.GONE);

                    // A looping MediaPlayer does not report completion, so auto-play stories
                    // repeat the current clip instead of moving on.
                    if (mSelectedGif.isAuto_play()) {
                        mp.setLooping(true);
                    }
                    // If the activity paused while the clip was preparing, playback is paused
                    // right away and its position saved for onResumeEvent.
                    if(mActivity.isPlayerOnPauseCalled) {
                        onPauseEvent();
                    }
                    mVideoView.setMediaController(null);
                }
            });

            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    loadVideoOnComplete(true);
                }
            });

            // VideoView keeps this start request and begins playing once preparation finishes.
            mVideoView.start();

            fullscreenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startFullScreenActivity();
                }
            });
        }
    }

    /**
     * With isNext true it moves to the next clip, or at the last clip to the next story in
     * listItems when that story has clips; with false it steps back one clip. Going back needs
     * storySelectedPosition above 0, which holds because the previous arrow is hidden at 0.
     */
    private void loadVideoOnComplete(boolean isNext) {
        if (isNext) {
            if (storySelectedPosition < mSelectedGif.getAlnonor_show_data().size() - 1) {
                storySelectedPosition++;
                mUtility.showMessageInToast(getString(R.string.load_video_next_clip));
                mImgPrev.setVisibility(View.VISIBLE);
                // Example: with 3 clips, moving from index 1 to 2 hides the next arrow; moving
                // from 0 to 1 keeps it.
                if(mSelectedGif.getAlnonor_show_data().size()-1==storySelectedPosition){
                    mImgNext.setVisibility(View.GONE);
                }else{
                    mImgNext.setVisibility(View.VISIBLE);
                }

                Uri uri = Uri.parse(mSelectedGif.getAlnonor_show_data().get(storySelectedPosition).getAlnonor_video_url());
                mVideoView.setVideoURI(uri);
                mVideoView.start();
            } else {

                // At the last clip of the last loaded story, or when the next story has no clips,
                // nothing more plays.
                if (listItems.size() > lastSelectedItem + 1) {
                    if (listItems.get(lastSelectedItem + 1).getAlnonor_show_data().size() > 0) {
                        onItemClick(lastSelectedItem + 1);
                    }
                }
            }
        } else {
            storySelectedPosition--;
            mUtility.showMessageInToast(getString(R.string.load_video_prev_clip));
            mImgNext.setVisibility(View.VISIBLE);
            if(storySelectedPosition==0){
                mImgPrev.setVisibility(View.GONE);
            }else{
                mImgPrev.setVisibility(View.VISIBLE);
            }

            Uri uri = Uri.parse(mSelectedGif.getAlnonor_show_data().get(storySelectedPosition).getAlnonor_video_url());
            mVideoView.setVideoURI(uri);
            mVideoView.start();
        }

    }


    public void hideMediaControl(){
        try {
            // Dropping the player makes onPauseEvent and onResumeEvent do nothing until another
            // clip is prepared.
            mVideoView.stopPlayback();
            mMediaPlayer=null;
            mVideoView.setMediaController(null);
            mProgressBar.setVisibility(View.GONE);

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Message and messenger icons get this listener but have no case in onClick, so their clicks
     * fall through to the empty default.
     */
    private void setListeners() {
        mImgFB.setOnClickListener(this);
        mImgWhatsApp.setOnClickListener(this);
        mImgMessanger.setOnClickListener(this);
        mImgTwitter.setOnClickListener(this);
        mImgMessage.setOnClickListener(this);
        mImgGenericShare.setOnClickListener(this);
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
    }

    /**
     * Returns an empty string when no story is selected. Otherwise it is the fixed base followed
     * by the story's alnonor id.
     */
    private String getShareURL() {
        StringBuilder urlBuild = new StringBuilder();
        if (mSelectedGif != null) {
            urlBuild.append("https://share.example/story/");
            urlBuild.append(mSelectedGif.getAlnonor_id());
        }
        return urlBuild.toString();
    }

    /**
     * A null package gives a generic share. Twitter without its app installed falls back to the
     * web intent; other packages are passed on without a check here, since their callers check
     * first.
     */
    public void shareGif(String packageName) {
        if (packageName != null && packageName.equals("com.twitter.android") && !mUtility.isPackageExist("com.twitter.android")) {
            shareTweetUsingURL();
        } else {
            mUtility.shareAlnonorTvStory(getShareURL(), packageName);
        }

    }


    /**
     * Taps on stories with no clips are ignored, so the player and lastSelectedItem stay as they
     * were; pos must be a valid index in listItems.
     */
    public void onItemClick(int pos) {
        if (listItems.get(pos).getAlnonor_show_data().size() > 0) {
            lastSelectedItem = pos;
            mSelectedGif = listItems.get(pos);
            mTvGifName.setText(mSelectedGif.getName());
            // A zero delay still posts the scroll, so it runs after the current message.
            scrollViewToTop(0);
            storySelectedPosition = 0;

            setUpVideoView();
        }
    }

    private void scrollViewToTop(int duration) {
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, duration);
    }

    private void playPreviousVideo() {
        loadVideoOnComplete(false);
    }

    private void playNextVideo() {
        loadVideoOnComplete(true);
    }

    private void genericShareClicked() {
        getShareURL();
        shareGif(null);
    }

    @Override
    public void onClick(View view) {
        // Each branch chooses by view id, so only views given this listener and handled below
        // react.
        switch (view.getId()) {
            case R.id.iv_play_prev:
                playPreviousVideo();
                break;

            case R.id.iv_play_next:
                playNextVideo();
                break;

            case R.id.iv_share_fb: {
                shareOnFacebook();

            }
            break;

            case R.id.iv_share_whatsup: {
                shareOnWhatsApp();

            }
            break;

            case R.id.iv_share_twitter: {
                shareOnTwitter();
            }
            break;

            case R.id.iv_share_generic: {
                genericShareClicked();

            }
            break;
            default:

        }
    }

    private void startFullScreenActivity() {
        Intent intentFullScreen = new Intent(mActivity, VideoFullSizeActivity.class);
        // Passes the story and the index of the clip now playing, under request code 100.
        intentFullScreen.putExtra("GIF_DETAIL", mSelectedGif);
        intentFullScreen.putExtra("story_play_pos", storySelectedPosition);
        startActivityForResult(intentFullScreen, 100);
    }

    private void shareOnFacebook() {
        getShareURL();
         // Facebook and WhatsApp have no web fallback; a missing app only shows a snackbar.
         if (mUtility.isPackageExist("com.facebook.katana")) {
            shareGif("com.facebook.katana");
        } else {
            mUtility.showMessageInSnackBar(mActivity.getSnackBarParentView(), getString(R.string.install_facebook_app));
        }
    }

    private void shareOnWhatsApp() {
        getShareURL();
        if (mUtility.isPackageExist("com.whatsapp")) {
            shareGif("com.whatsapp");
        } else {
            mUtility.showMessageInSnackBar(mActivity.getSnackBarParentView(), getString(R.string.install_whats_app));
        }
    }

    private void shareOnTwitter() {
        getShareURL();
        if (mUtility.isPackageExist("com.twitter.android")) {
            shareGif("com.twitter.android");
        } else {
            shareTweetUsingURL();
        }
    }

    private void shareTweetUsingURL() {
        // The share link is added as the value of the intent's text parameter; with no story
        // selected that value is empty.
        String tweetUrl = "https://twitter.com/intent/tweet?text="
                + getShareURL();

        Uri uri = Uri.parse(tweetUrl);

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    /**
     * isPullToRefresh true means a first page: the list and heading are cleared, the offset
     * becomes 0 and the player is rebuilt from the first story. False appends the next page at the
     * current list size.
     */
    private void fetchData(String searchQuery, final boolean isPullToRefresh) {
        isLoading = true;
        // Null or empty queries become "trending", which is also the query for a fresh first load.
        if (mUtility.isAllNullOrEmpty(searchQuery)) {
            searchQuery = "trending";
        }

        if (isPullToRefresh) {
            tvStoriesLabel.setText("");
            listItems.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        mUtility.getSkipLength(listItems);
        String searchQueryEncoded = searchQuery;

        if (!mUtility.isAllNullOrEmpty(searchQuery) && searchQuery.trim().length() > 0) {
            try {
                // Example: "hot news" becomes "hot+news"; on failure the raw query is sent.
                searchQueryEncoded = URLEncoder.encode(searchQuery, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Example: with 40 stories loaded this asks for 20 stories starting at offset 40.
        String url = mUtility.getURLForAlnonorTvList(listItems.size(), 20, searchQueryEncoded);

        // The blocking progress dialog appears only for a first page; later pages use the footer
        // view from the scroll listener.
        boolean isProgressDialog = listItems.size() == 0;
        CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String json) {
                // Cleared before the attached check, so a response arriving after the fragment is
                // detached does not leave loading stuck on true.
                isLoading = false;
                layoutLoading.setVisibility(View.GONE);
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                SearchResponse response = mUtility.getParsedJSONObject(json, SearchResponse.class);
                if (response != null && response.getStories_data() != null && response.getStories_data().size() > 0) {
                    hideEmptyView();
                    // Only the first page shows the player and its arrows and starts the player;
                    // later pages leave the clip playing.
                    if (isPullToRefresh) {
                        showAllViews();
                    }
                    mBannerDetail = response.getSponsored();
                    topHeading = response.getMessage();
                    tvStoriesLabel.setText(topHeading);

                    setupChannelKeywords(response);

                    // The first page selects its first story and resets the list cursor and the
                    // clip index to 0.
                    if (listItems.size() == 0) {
                        lastSelectedItem=0;
                        storySelectedPosition = 0;
                        mSelectedGif = response.getStories_data().get(0);
                        mTvGifName.setText(mSelectedGif.getName());
                    }
                    listItems.addAll(response.getStories_data());
                    // Null on first creation and after a re-created view, so the adapter is built
                    // against the current RecyclerView.
                    if (mAdapter == null) {
                        setUpRecyclerView();
                    }

                    mAdapter.notifyDataSetChanged();

                    if (isPullToRefresh) {
                        setUpVideoView();
                    }

                    // A short page ends paging; example: pages of 20 and 13 give 33 stories and no
                    // further request.
                    if (response.getStories_data().size() < 20) {
                        isAllDataLoaded = true;
                    }
                } else {
                    // An empty first page shows the server message, or no_data when none came; an
                    // empty later page just ends paging.
                    if (listItems.size() == 0) {
                        layoutLoading.setVisibility(View.GONE);
                        if (response != null && !mUtility.isAllNullOrEmpty(response.getMessage())) {
                            showEmptyView(response.getMessage());
                        } else {
                            showEmptyView(getString(R.string.no_data));
                        }
                    } else {
                        isAllDataLoaded = true;
                    }
                }

                // Called for every response, including a null one from unparsable JSON.
                setAdViewVisibility(response);
            }
        }, url, null, "GET", isProgressDialog, false);
    }

    private void setUpRecyclerView() {
        // Nested scrolling is off so the grid moves with the outer NestedScrollView instead of
        // scrolling by itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        final AlnonorGridLayoutManager layoutManager = new AlnonorGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_column_spacing);
        // Two columns with the dimension spacing between them, matching the layout manager's span
        // count.
        RecyclerView.ItemDecoration decoration = new SpacesItemDecoration(2, spacing, true);

        mRecyclerView.addItemDecoration(decoration);

        mAdapter = new AlnonorTvListAdapter(this, listItems);
        mRecyclerView.setAdapter(mAdapter);

        // setOnScrollListener replaces any earlier listener, so calling this again does not stack
        // load-more checks.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.invalidateSpanAssignments();
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // Uses the first entry, the first visible position reported for the first column.
                int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    pastVisibleItems = firstVisibleItems[0];
                }

                if (!isLoading && totalItemCount > 0 && !isAllDataLoaded) {
                    // Asks for more when within 10 items of the end. Example: 6 visible, 10
                    // scrolled past, 25 total gives 26 >= 25, so the next page for selectedKeyword
                    // is fetched.
                    if (visibleItemCount + pastVisibleItems + 10 >= totalItemCount) {
                        isToShowFooterLoadingView = true;
                        fetchData(selectedKeyword, false);
                    }
                }
                // The footer appears only when the user actually reaches the last item, e.g. 6 +
                // 19 >= 25, while that request is still pending.
                if (isToShowFooterLoadingView && isLoading) {
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        isToShowFooterLoadingView = false;
                        layoutLoading.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Rebuilds every tag from listTrendingKeywords; each view stores its index as a tag so the
     * click handler knows which keyword it is.
     */
    private void addKeywordsIntoScrollView() {
        horizontalScrollView.setVisibility(View.VISIBLE);
        layoutHorizScroll.removeAllViews();
        for (int i = 0; i < listTrendingKeywords.size(); i++) {
            final View tagView = mActivity.getLayoutInflater().inflate(R.layout.layout_dashboard_tag, null, false);
            TextView tvTagName = tagView.findViewById(R.id.tv_name);
            tvTagName.setText(mUtility.toCamelCase(listTrendingKeywords.get(i)));
            layoutHorizScroll.addView(tagView);
            tagView.setTag(i);
            // The selected tag takes the active background on its container; the others carry the
            // inactive background on their text.
            if (i == selectedTrendingKeywordPos) {
                tvTagName.setTextColor(getResources().getColor(R.color.dashboard_tag_highlight));
                tagView.setBackgroundResource(R.drawable.dashboard_tag_active_bg);
                tvTagName.setBackgroundResource(0);
            } else {
                tagView.setBackgroundResource(0);
                tvTagName.setBackgroundResource(R.drawable.dashboard_tag_non_active_bg);
                tvTagName.setTextColor(getResources().getColor(R.color.dashboard_tag_disable));
            }

            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (Integer) view.getTag();
                    selectTag(pos, false, tagView);
                }
            });
        }
    }

    /**
     * Choosing a different, in-range tag reloads the list from page one for that keyword and
     * centres the tapped tag; the same tag, or an index out of range, only pops the back stack
     * when isBackPress is true.
     */
    public void selectTag(int tagIndex, boolean isBackPress, View tagView) {
        if (selectedTrendingKeywordPos != tagIndex && listTrendingKeywords.size() > tagIndex) {
            selectedTrendingKeywordPos = tagIndex;
            selectedKeyword = listTrendingKeywords.get(tagIndex);
            addKeywordsIntoScrollView();
            isAllDataLoaded = false;
            // Saves and pauses current playback before the fresh first page rebuilds the player.
            onPauseEvent();
            fetchData(selectedKeyword, true);
            int screenWidth = mUtility.getScreenWidth();
            if (tagView != null) {
                // Centres the tag on screen. Example: left 500, width 100, screen 1080 gives 500 -
                // 540 + 50 = 10.
                int scrollX = tagView.getLeft() - screenWidth / 2 + tagView.getWidth() / 2;
                horizontalScrollView.smoothScrollTo(scrollX, 0);
            } else {
                horizontalScrollView.smoothScrollTo(0, 0);
            }
        } else if (isBackPress) {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Tags are filled only while none are held, so later pages and keyword changes keep the first
     * response's channel list; a language change nulls the list so the next response fills it
     * again.
     */
    private void setupChannelKeywords(SearchResponse response) {
        if (response != null && (listTrendingKeywords == null || listTrendingKeywords.size() == 0)) {
            if (response.getChannels() != null && response.getChannels().size() > 0) {
                listTrendingKeywords = new ArrayList<>();
                selectedTrendingKeywordPos = 0;
                listTrendingKeywords.addAll(response.getChannels());
                addKeywordsIntoScrollView();
                // A fresh channel list selects index 0 and scrolls back to the first tag.
                horizontalScrollView.scrollTo(0, 0);
            } else {
                horizontalScrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the server's text when given, otherwise no_data, and hides the grid in its place.
     */
    private void showEmptyView(String error) {
        tvNoData.setVisibility(View.VISIBLE);
        if (!mUtility.isAllNullOrEmpty(error)) {
            tvNoData.setText(error);
        } else {
            tvNoData.setText(R.string.no_data);
        }
        mRecyclerView.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        tvNoData.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Null until a response with stories has been received.
     */
    public SponsorBannerDetail getBannerDetail() {
        return mBannerDetail;
    }

}
