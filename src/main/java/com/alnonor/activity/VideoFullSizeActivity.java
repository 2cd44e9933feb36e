/*
 * Shows one SearchGIFDetail from the launching intent full screen, as either a pair of zoomable
 * image views or an ExoVideoView player, chosen by content type. onCreate reads the extras, hides
 * both layouts, then reveals one of them. Gif with a video URL, video and story go to
 * setUpVideoView. Gif without a video URL, image and grid load a placeholder image into one drawee
 * view and the full image into the other through Utility. setUpVideoView picks the URL, starts
 * playback and adds a listener that hides the spinner once the player is ready or fails, and that
 * chains story clips in a loop. Lifecycle callbacks pause, resume and release the player, and
 * onBackPressed reports the current story index to the caller.
 */
package com.alnonor.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.samples.zoomable.ZoomableDraweeView;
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
import com.alnonor.customview.CustomProgressDrawable;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.Utility;

public class VideoFullSizeActivity extends AppCompatActivity {

    /**
     * Receives the still, thumbnail or grid image. The full image goes to simpleDraweeViewOrig,
     * and each full-image load is also given this view.
     */
    @BindView(R.id.iv_giphy)
    ZoomableDraweeView simpleDraweeViewDownSampled;
    @BindView(R.id.iv_giphy_orig)
    ZoomableDraweeView simpleDraweeViewOrig;

    @BindView(R.id.gif_parent_layout)
    RelativeLayout mLayoutGif;
    @BindView(R.id.video_parent_layout)
    RelativeLayout mLayoutVideoPlayer;


    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.video_view)
    ExoVideoView mVideoView;
    @BindView(R.id.view_bottom_strip)
    View mBottomStrip;
    /**
     * Content position saved in onPause, or -1 when there is no player. onResume resets it to -1
     * without seeking.
     */
    private long seekBarPosition;
    private Utility mUtility;
    /**
     * Index into the story clip list. It stays -1 unless the intent supplies one, and the story
     * branch of onCreate turns -1 into 0.
     */
    private int storySelectedPosition = -1;
    private SearchGIFDetail gifDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getValueFromIntent();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        // Both layouts start hidden and at most one is shown below. An unknown content type leaves
        // both hidden.
        mLayoutVideoPlayer.setVisibility(View.GONE);
        mLayoutGif.setVisibility(View.GONE);

        if (gifDetail != null && !Utility.isAllNullOrEmpty(gifDetail.getContent_type())) {
            if (gifDetail.getContent_type().equalsIgnoreCase("gif")) {
                // A gif that comes with a video URL plays as muted, looping video; otherwise it is
                // shown as images.
                if (gifDetail.getVideo_url() != null && gifDetail.getVideo_url().trim().length() > 0) {
                    mLayoutVideoPlayer.setVisibility(View.VISIBLE);
                    //Adjusting video view height as per gif width and height
                    mUtility.setVideoViewHeight(mVideoView, gifDetail.getHeight(), gifDetail.getWidth());
                    setUpVideoView();
                } else {
                    mLayoutGif.setVisibility(View.VISIBLE);
                    //ResourceRepresentation building for gif if video_url is not come in response
                    //Adjusting gif view height
                    mUtility.setGifViewWidthHeight(simpleDraweeViewOrig, simpleDraweeViewDownSampled, gifDetail.getHeight(), gifDetail.getWidth());

                    simpleDraweeViewOrig.getHierarchy().setProgressBarImage(new CustomProgressDrawable());
                    simpleDraweeViewOrig.getHierarchy().setFadeDuration(500);

                    // With an image URL, that URL feeds the placeholder and gif_url feeds the full
                    // view. Without one, the placeholder is the downsized still or the fixed-width
                    // downsampled image, as Utility decides, and the full view gets fixed_height.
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
                mLayoutGif.setVisibility(View.VISIBLE);
                //resource representation building for Image
                //Adjusting gif view height
                mUtility.setGifViewWidthHeight(simpleDraweeViewOrig, simpleDraweeViewDownSampled, gifDetail.getHeight(), gifDetail.getWidth());
                simpleDraweeViewOrig.getHierarchy().setProgressBarImage(new CustomProgressDrawable());
                simpleDraweeViewOrig.getHierarchy().setFadeDuration(500);
                mUtility.downloadStaticGIFWithPlaceHolder(gifDetail.getImage_thumbnail_url(), simpleDraweeViewDownSampled);
                mUtility.downloadGIFWithPlaceHolder(gifDetail.getImage_url(), simpleDraweeViewOrig, simpleDraweeViewDownSampled, null);
            } else if (gifDetail.getContent_type().equalsIgnoreCase("video")) {
                mLayoutVideoPlayer.setVisibility(View.VISIBLE);
                //Adjusting video view height as per gif width and height
                mUtility.setVideoViewHeight(mVideoView, gifDetail.getHeight(), gifDetail.getWidth());
                setUpVideoView();
            } else if (gifDetail.getContent_type().equalsIgnoreCase("grid")) {
                mLayoutGif.setVisibility(View.VISIBLE);
                //Resource representation building for grid content type
                mUtility.setGifViewWidthHeight(simpleDraweeViewOrig, simpleDraweeViewDownSampled, gifDetail.getHeight(), gifDetail.getWidth());
                simpleDraweeViewOrig.getHierarchy().setProgressBarImage(new CustomProgressDrawable());
                simpleDraweeViewOrig.getHierarchy().setFadeDuration(500);
                mUtility.downloadStaticGIFWithPlaceHolder(gifDetail.getGridURL(), simpleDraweeViewDownSampled);
                // This overload takes the grid height and width in place of the trailing null that
                // the other full-image loads pass.
                mUtility.downloadGIFWithPlaceHolder(gifDetail.getImage_url(), simpleDraweeViewOrig, simpleDraweeViewDownSampled, gifDetail.getGridHeight(), gifDetail.getGridWidth());
            } else if (gifDetail.getContent_type().equalsIgnoreCase("story")) {
                // Unlike gif and video, no height adjustment is made here. setUpVideoView locks a
                // story that has a clip list to landscape.
                mLayoutVideoPlayer.setVisibility(View.VISIBLE);
                if (storySelectedPosition == -1) {
                    storySelectedPosition = 0;
                }
                setUpVideoView();
            }
        }

    }


    /**
     * Get data from intent extra
     */
    private void getValueFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            gifDetail = (SearchGIFDetail) getIntent().getExtras().getSerializable("GIF_DETAIL");
            if (getIntent().getExtras().containsKey("story_play_pos")) {
                storySelectedPosition = (int) getIntent().getExtras().get("story_play_pos");
            }
        }
        // Created here, before setContentView, because onCreate uses it right after binding.
        mUtility = new Utility(this);
    }


    /**
     * Set up the Video view for video give by url
     * If content type is story then set story section
     */
    private void setUpVideoView() {

        // The strip stays hidden until the player reports ready or an error.
        mBottomStrip.setVisibility(View.GONE);
        mVideoView.setControllerDisplayMode(2);
        mVideoView.getController().hideFullScreenIcon();
        mVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // Only a story with a clip list is locked to landscape.
        if (gifDetail != null && gifDetail.getContent_type() != null && gifDetail.getAlnonor_show_data() != null) {
            if (gifDetail.getContent_type().equalsIgnoreCase("story")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // Every caller is an onCreate branch that has already checked that gifDetail is non-null,
        // and the unguarded reads below rely on that.
        String videoUrl = null;

        // Types match in any case, as in onCreate. For a story without a clip list, or a story
        // position at or past the list size, videoUrl stays null and no player is set up.
        if (gifDetail.getContent_type() != null) {
            if (gifDetail.getContent_type().equalsIgnoreCase("story") && gifDetail.getAlnonor_show_data() != null && gifDetail.getAlnonor_show_data().size() > storySelectedPosition) {
                videoUrl = gifDetail.getAlnonor_show_data().get(storySelectedPosition).getAlnonor_video_url();
            } else if (gifDetail.getContent_type().equalsIgnoreCase("video") && gifDetail.getVideo_url() != null) {
                videoUrl = gifDetail.getVideo_url();
            } else if (gifDetail.getContent_type().equalsIgnoreCase("gif") && gifDetail.getVideo_url() != null) {
                videoUrl = gifDetail.getVideo_url();
            }
        }
        if (videoUrl != null) {
            SimpleMediaSource mediaSource = new SimpleMediaSource(videoUrl);
            mVideoView.play(mediaSource, true);

            // Auto-play items other than stories repeat their one clip; a gif then switches to
            // REPEAT_MODE_ALL, so for a gif the flag changes nothing. Stories get no repeat mode,
            // so playback reaches STATE_ENDED, which the listener uses to move to the next clip.
            if (gifDetail.isAuto_play() && gifDetail.getContent_type() != null && !gifDetail.getContent_type().equalsIgnoreCase("story")) {
                mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
            }
            if (gifDetail.getContent_type().equalsIgnoreCase("gif")) {
                mVideoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
                // Gifs play muted, while video and story clips play at full volume.
                mVideoView.getPlayer().setVolume(0.0f);
            } else {
                mVideoView.getPlayer().setVolume(1.0f);
            }
            // Only onPlayerStateChanged and onPlayerError act. The other callbacks are empty
            // bodies the interface requires.
            mVideoView.getPlayer().addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object o, int reason) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
                }

                @Override
                public void onLoadingChanged(boolean b) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                            break;
                        case Player.STATE_BUFFERING:
                            break;
                        case Player.STATE_READY:
                            // The first ready state clears the background, shows the strip and
                            // hides the spinner; later ready states set the same values again.
                            mVideoView.setBackgroundColor(Color.TRANSPARENT);
                            mBottomStrip.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.GONE);
                            break;
                        case Player.STATE_ENDED:
                            if (gifDetail != null && gifDetail.getContent_type() != null && gifDetail.getAlnonor_show_data() != null) {
                                if (gifDetail.getContent_type().equalsIgnoreCase("story")) {
                                    // With three clips, index 0 or 1 advances to the next clip and
                                    // shows a toast. At index 2 the test 2 < 2 fails, and playback
                                    // restarts at index 0 with no toast.
                                    if (storySelectedPosition < gifDetail.getAlnonor_show_data().size() - 1) {
                                        storySelectedPosition++;
                                        String videoUrl = gifDetail.getAlnonor_show_data().get(storySelectedPosition).getAlnonor_video_url();
                                        SimpleMediaSource mediaSource = new SimpleMediaSource(videoUrl);
                                        mVideoView.play(mediaSource, true);
                                        mUtility.showMessageInToast(getString(R.string.load_video_next_clip));
                                    } else {
                                        //Reload story first clip loop
                                        storySelectedPosition = 0;
                                        String firstClipUrl = gifDetail.getAlnonor_show_data().get(0).getAlnonor_video_url();
                                        mVideoView.play(new SimpleMediaSource(firstClipUrl), true);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException e) {
                    // Mirrors STATE_READY so that the spinner does not stay up after a failed
                    // load.
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    mBottomStrip.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPositionDiscontinuity(int i) {

                }

                @Override
                public void onRepeatModeChanged(int i) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean b) {

                }


                @Override
                public void onSeekProcessed() {
                }
            });
        }
    }


    /**
     * Override back press button action
     * Return clicked position from here to set in Story RecyclerView
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = null;
        // Only story content returns data: the current clip index in the position extra. Other
        // types return RESULT_OK with a null intent.
        if (gifDetail != null && gifDetail.getContent_type() != null && gifDetail.getContent_type().equalsIgnoreCase("story")) {
            returnIntent = new Intent();
            returnIntent.putExtra("position", storySelectedPosition);
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onPause() {
        try {
            if (mVideoView != null && mVideoView.getPlayer() != null) {
                // Read from the player whenever one exists, whether or not it is playing.
                seekBarPosition = mVideoView.getPlayer().getContentPosition();
            } else {
                seekBarPosition = -1;
            }
            // Up to API 23 playback pauses here; above it onStop pauses and onStart resumes. On
            // newer versions, playback therefore continues while the activity is paused but still
            // started.
            if (mVideoView != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                mVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mVideoView != null && mVideoView.getPlayer() != null) {
                // Runs on every version, so above API 23 a resume is requested both here and in
                // onStart.
                mVideoView.resume();
            }
            seekBarPosition = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        try {
            if (mVideoView != null) {
                // The player is released only here; onStop merely pauses it, so a return from the
                // background reuses it.
                mVideoView.releasePlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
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
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape fills the height and wraps the width, while portrait fills the width and wraps
        // the height. The LinearLayout constants are the shared ViewGroup values, so they fit
        // RelativeLayout params.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoView.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoView.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        super.onConfigurationChanged(newConfig);
    }
}
