/*
 * Shows a preview of one picked gallery file, then either hands the file on to an upload screen
 * or, when opened from the WhatsApp stories flow, copies it locally and starts an upload service.
 * onCreate reads the file model and the stories flag from the fragment arguments. onCreateView
 * binds the views and runs init, which picks a video player or an image load from the first path
 * in the model. The choose button and the arrow lead to the same action, which also runs at once
 * when the model has no path; the play icon toggles the video.
 */
package com.alnonor.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alnonor.R;
import com.alnonor.model.FilePickerModel;
import com.alnonor.service.UploadFileService;

import java.io.File;

public class GalleryItemFragment extends MasterFragment implements View.OnClickListener {

    @BindView(R.id.iv_gallery_item)
    ImageView ivGalleryItem;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.btn_choose)
    Button btnChoose;
    @BindView(R.id.layout_video_view)
    RelativeLayout layoutVideoView;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_video_preview)
    ImageView ivVideoPreview;
    /**
     * Created only for video files; the prepared listener reads it.
     */
    MediaController mediaController;
    FilePickerModel selectedFile;
    private View mRootView;

    /**
     * Read from the arguments; stays false unless the caller passes true under the stories key.
     */
    boolean fromWhatsAppStories;

    /**
     * Returns an instance with no arguments. The caller must attach the file model and the flag
     * with setArguments before the fragment is created, or onCreate leaves them unset.
     */
    public static GalleryItemFragment getInstance() {
        return new GalleryItemFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The model is read as a Serializable under the same key the choose action later uses
            // to pass it on.
            if (getArguments().containsKey("KEY_SELECTED_FILE_PATH")) {
                selectedFile = (FilePickerModel) getArguments().getSerializable("KEY_SELECTED_FILE_PATH");
            }
        }

        if (getArguments() != null) {
            if (getArguments().containsKey("from_whats_app_stories")) {
                fromWhatsAppStories = getArguments().getBoolean("from_whats_app_stories");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_gallery_item, null, false);
        // Binding must come before init and setListeners, because both dereference the bound view
        // fields.
        ButterKnife.bind(this, mRootView);
        mActivity.setupMenu(GalleryItemFragment.class.getName());
        mActivity.setHeadingText(GalleryItemFragment.class.getName(), "");
        init();
        setListeners();
        return mRootView;
    }

    private void init() {

        if (fromWhatsAppStories) {
            btnChoose.setText(getString(R.string.download));
        }

        // Clearing the transformation method shows the button label exactly as written, so a theme
        // cannot transform it, for example to upper case.
        btnChoose.setTransformationMethod(null);
        // Only the first path of the model is previewed. A null model, a null list or an empty
        // list skips the preview and runs the choose action straight away.
        if (selectedFile != null && selectedFile.getListPath() != null && selectedFile.getListPath().size() > 0) {
            if (mUtility.isVideoFile(selectedFile.getListPath().get(0))) {

                layoutVideoView.setVisibility(View.VISIBLE);
                ivGalleryItem.setVisibility(View.GONE);

                mediaController = new MediaController(mActivity);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setKeepScreenOn(true);
                videoView.setVideoPath(selectedFile.getListPath().get(0));
                videoView.requestFocus();
                // Once the video is ready the controller is shown, and start followed at once by
                // pause leaves playback paused at the beginning until the user plays it.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaController.show();
                        videoView.start();
                        videoView.pause();
                    }
                });
                ivVideoPreview.setVisibility(View.GONE);
            } else {

                layoutVideoView.setVisibility(View.GONE);
                ivGalleryItem.setVisibility(View.VISIBLE);

                // Both Glide caches are bypassed, so the image is read from the file each time and
                // not served from a cached copy of an earlier file at the same path.
                Glide.with(mActivity).load(new File(selectedFile.getListPath().get(0))).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ivGalleryItem);
            }
        } else {
            chooseButtonClickedEvent();
        }
    }

    private void setListeners() {
        btnChoose.setOnClickListener(this);
        imgArrow.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
    }

    private void chooseButtonClickedEvent() {

        // Stories path: copy the picked file into the app's file directory under a new name,
        // register the copy with the gallery, start the upload service, then return to the stories
        // list.
        if (fromWhatsAppStories) {
            mUtility.logClickEvent("successful_whatsapp_status_download", "successful_whatsapp_status_download");
            String sourceFilePath = selectedFile.getListPath().get(0);
            String fileExtension = mUtility.getFileExtension(sourceFilePath);
            // The current time in milliseconds keeps the names distinct; with a time of 1234 and
            // an extension value of mp4 the name is 1234_WhatsApp_story.mp4.
            String name = System.currentTimeMillis() + "_" + "WhatsApp_story" + "." + fileExtension;
            File localFileName = new File(mUtility.getFileDir(), name);


            File sourceFile = new File(sourceFilePath);
            mUtility.copyFile(sourceFile, localFileName);
            mUtility.addAlnonorToGallery(localFileName);

            // The service receives the original file model, not the path of the local copy.
            Intent intent = new Intent(mActivity, UploadFileService.class);
            intent.putExtra("KEY_SELECTED_FILE_PATH", selectedFile);
            mActivity.startService(intent);

            mUtility.showMessageInToast(getString(R.string.whatsapp_status_download_msg));
            mCallBack.showFragment(WhatsAppStatusListFragment.getInstance());
        } else {
            // Otherwise the model is passed on unchanged, under the same key, as the argument of
            // the upload screen.
            UploadFragment2 uploadFragment = UploadFragment2.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_SELECTED_FILE_PATH", selectedFile);
            uploadFragment.setArguments(bundle);
            mCallBack.showFragment(uploadFragment);
        }
    }

    /**
     * Hides both overlays, then pauses if the video is playing and starts it otherwise.
     */
    private void playButtonCLickEvent() {
        ivVideoPreview.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    @Override
    public void onClick(View v) {
        // btn_choose and img_arrow share one action; clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.btn_choose:
            case R.id.img_arrow:
                chooseButtonClickedEvent();
                break;

            case R.id.iv_play:
                playButtonCLickEvent();
                break;
        }
    }
}
