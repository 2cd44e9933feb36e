/*
 * Plays a list of clips from a SearchGIFDetail passed in the launching intent, full screen, in a
 * VideoView with a MediaController. onCreate reads the intent extras, sets up the window and binds
 * the views. setUpVideoView then starts the clip at storySelectedPosition. For content of type
 * story, each finished clip starts the next one, and the last one wraps to the first. onPause
 * records the playback position while a clip is playing, and onResume seeks back to it; both use
 * mMediaPlayer as the sign that a clip has been prepared.
 */
package com.alnonor.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.Utility;

public class StoryFullSizeActivity extends AppCompatActivity {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    /**
     * Playback position in milliseconds saved by onPause, or -1 when there is nothing to restore.
     * onResume consumes it and resets it to -1.
     */
    private int seekBarPosition;
    private Utility mUtility;

    /**
     * Player handed over once the first clip is prepared. It stays null until then, and onPause
     * and onResume check for that before touching playback.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Index into the clip list. -1 means the intent carried no position, and onCreate replaces it
     * with 0.
     */
    private int storySelectedPosition = -1;
    private SearchGIFDetail gifDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that gifDetail, the start index and mUtility are ready
        // when the views are set up.
        getValueFromIntent();

        // Window features must be requested before any content is set, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.story_full_video_player);

        // Fills mProgressBar and mVideoView. It must come after setContentView, so the views
        // exist, and before setUpVideoView, which uses them.
        ButterKnife.bind(this);

        if (storySelectedPosition == -1) {
            storySelectedPosition = 0;
        }
        setUpVideoView();
    }

    /**
     * Get data from intent extra
     */
    private void getValueFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            gifDetail = (SearchGIFDetail) getIntent().getExtras().getSerializable("GIF_DETAIL");
            if (getIntent().getExtras().containsKey("story_play_pos")) {
                // The value is unboxed from an Object, so it must have been stored as an Integer.
                storySelectedPosition = (int) getIntent().getExtras().get("story_play_pos");
            }
        }
        mUtility = new Utility(this);
    }


    /**
     * Set up the Video view for video give by url
     * If content type is story then set story section
     */
    private void setUpVideoView() {
        MediaController mediaController
                = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mediaController.setMediaPlayer(mVideoView);

        // Without a detail, a clip list or a clip at the position there is no clip, and the view
        // gets no URI.
        Uri uri = gifDetail == null || gifDetail.getAlnonor_show_data() == null || gifDetail.getAlnonor_show_data().size() <= storySelectedPosition ? null
                : Uri.parse(gifDetail.getAlnonor_show_data().get(storySelectedPosition).getAlnonor_video_url());
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(uri);
        // Clears the background and hides the spinner once a clip is ready, so the spinner stays
        // up until the first clip prepares.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                mVideoView.setBackgroundColor(Color.TRANSPARENT);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        if (gifDetail != null && gifDetail.getContent_type() != null && gifDetail.getAlnonor_show_data() != null) {
            if (gifDetail.getContent_type().equalsIgnoreCase("story")) {
                //If content type is story then set story section
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // With three clips, index 0 or 1 moves on and shows a toast. At index 2
                        // the test 2 < 2 fails, and playback wraps to index 0 with no toast.
                        if (storySelectedPosition < gifDetail.getAlnonor_show_data().size() - 1) {
                            storySelectedPosition++;
                            Uri uri
                                    = Uri.parse(gifDetail.getAlnonor_show_data().get(storySelectedPosition).getAlnonor_video_url());
                            mVideoView.setVideoURI(uri);
                            mVideoView.start();
                            mUtility.showMessageInToast(getString(R.string.load_video_next_clip));
                        } else {
                            //Reload story first clip loop
                            storySelectedPosition = 0;
                            Uri uri
                                    = Uri.parse(gifDetail.getAlnonor_show_data().get(0).getAlnonor_video_url());
                            mVideoView.setVideoURI(uri);
                            mVideoView.start();
                        }

                    }
                });
            }
        }

        // Starts whatever URI was set above; the completion listener only chains the clips that
        // follow.
        mVideoView.start();
    }


    /**
     * Override back press button action
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        try {
            // A position is kept only while a prepared clip is actually playing, so a clip the
            // user had paused is not restarted on return.
            if (mVideoView != null && mMediaPlayer != null && mVideoView.isPlaying()) {
                seekBarPosition = mVideoView.getCurrentPosition();
            } else {
                seekBarPosition = -1;
            }
            if (mVideoView != null) {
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
            // The view releases its player when it goes to the background, so it is asked, not
            // the player it reported when prepared.
            if (mVideoView != null && mMediaPlayer != null && !mVideoView.isPlaying()) {
                if (seekBarPosition >= 0) {
                    mVideoView.seekTo(seekBarPosition);
                    mVideoView.start();
                }
            }
            // Cleared after each resume so that a later resume without a fresh pause does not seek
            // again.
            seekBarPosition = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
