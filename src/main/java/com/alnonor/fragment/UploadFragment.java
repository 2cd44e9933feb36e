/*
 * Shows the upload screen, whose buttons pick a GIF or video from the device, open a web page to
 * create one, or open WhatsAppStatusListFragment, with a banner ad below. The picker and the
 * status list need WRITE_EXTERNAL_STORAGE. Each handler records its tag in selectedButton before
 * checking, and when the permission is missing it asks mActivity to request it.
 * onPermissionAllowed then replays the recorded action. The picker and the create page open for a
 * result, and onActivityResult turns picked paths into a GalleryItemFragment or a returned
 * SearchGIFDetail into a DetailPagerFragment, both shown through mCallBack.
 */
package com.alnonor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.erikagtierrez.multiple_media_picker.Gallery;
import com.google.android.gms.ads.AdView;
import com.alnonor.R;
import com.alnonor.activity.BrowserActivity;
import com.alnonor.model.FilePickerModel;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;

import java.util.ArrayList;
import java.util.List;

public class UploadFragment extends MasterFragment implements View.OnClickListener {

    @BindView(R.id.btn_select_gif_video)
    Button mBtnSelectFromDevice;
    @BindView(R.id.btn_paste_url)
    Button mBtnPasteUrl;
    @BindView(R.id.btn_create_gif_video)
    Button mBtnCreateGifVideo;
    @BindView(R.id.btn_whats_app_status)
    Button mBtnWhatsAppStories;
    @BindView(R.id.adView)
    AdView mAdView;
    private View mRootView;

    private boolean isResumedFragment;

    /**
     * Tag of the last action that went through a permission check, matched against three strings
     * in onPermissionAllowed. It is null until a button is pressed.
     */
    private String selectedButton;

    /**
     * Passed to the picker as maxSelection, so at most one file comes back.
     */
    private static final int MAX_IMAGE_SELECTION = 1;

    /**
     * Request codes that onActivityResult uses to tell the picker result from the create-page
     * result. Both stay below 65536, the limit on fragment request codes.
     */
    private static final int OPEN_MEDIA_PICKER = 2018;
    private static final int OPEN_CREATE_ALNONOR = 2019;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView outlives a destroyed view as long as the fragment instance survives, for
        // example on return from the back stack, so a non-null value marks a re-created view. The
        // layout is still inflated fresh each time.
        if (mRootView != null) {
            isResumedFragment = true;
        }
        mRootView = inflater.inflate(R.layout.fragment_upload, null, false);
        ButterKnife.bind(this, mRootView);
        init();
        setListener();
        setAdView(mAdView);
        return mRootView;
    }

    private void init() {
        mActivity.setupMenu(UploadFragment.class.getName());
        mActivity.setHeadingText(UploadFragment.class.getName(), getString(R.string.title_upload_fragment));
        mBtnPasteUrl.setVisibility(View.INVISIBLE);
    }

    private void setListener() {
        mBtnSelectFromDevice.setOnClickListener(this);
        mBtnPasteUrl.setOnClickListener(this);
        mBtnCreateGifVideo.setOnClickListener(this);
        mBtnWhatsAppStories.setOnClickListener(this);
    }

    public static UploadFragment getInstance() {
        return new UploadFragment();
    }

    /**
     * Reruns the handler named by selectedButton. Because each handler sets its tag before its
     * permission check, the rerun now takes the granted branch. With no tag set, nothing happens.
     */
    public void onPermissionAllowed() {

        if (selectedButton != null) {
            if (selectedButton.equals("btn_select_gif_video")) {
                selectGifVideoClickEvent();
            } else if (selectedButton.equals("btn_create_alnonor")) {
                createGifVideoClickEvent();
            } else if (selectedButton.equals("btn_whats_app_stories")) {
                whatsAppClicked();
            }
        }
    }

    public void selectGifVideoClickEvent() {
        selectedButton = "btn_select_gif_video";
        // The title, mode and maxSelection extras are read by the library's Gallery activity, and
        // the chosen paths come back to onActivityResult under "result".
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(mActivity, Gallery.class);
            intent.putExtra("title", getString(R.string.title_gallery_picker));
            intent.putExtra("mode", 1);
            intent.putExtra("maxSelection", MAX_IMAGE_SELECTION);
            startActivityForResult(intent, OPEN_MEDIA_PICKER);
        } else {
            // Only requests the permission and opens nothing. The picker opens later, through
            // onPermissionAllowed.
            List<String> requestList = new ArrayList<>();
            requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            mActivity.checkForMultiplePermissions(requestList);
        }
    }

    private void pasteURLClickEvent() {

    }

    private void createGifVideoClickEvent() {
        selectedButton = "btn_create_alnonor";
        mUtility.logClickEvent("create_alnonor", "open");
        // Opens BrowserActivity on the create URL with the module tag create_alnonor. A finished
        // item is expected back as a serializable "result" extra.
        Intent intent = new Intent(mActivity, BrowserActivity.class);
        intent.putExtra("url", mActivity.getString(R.string.url_create_alnonor));
        intent.putExtra("module", "create_alnonor");
        startActivityForResult(intent, OPEN_CREATE_ALNONOR);
    }


    /**
     * Opens WhatsAppStatusListFragment only once write access is granted. Otherwise it requests
     * the permission the same way selectGifVideoClickEvent does.
     */
    private void whatsAppClicked() {
        mUtility.logClickEvent("download_whatsapp_status_button_click", "download_whatsapp_status_button_click");
        selectedButton = "btn_whats_app_stories";
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mCallBack.showFragment(WhatsAppStatusListFragment.getInstance());
        } else {
            List<String> requestList = new ArrayList<>();
            requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            mActivity.checkForMultiplePermissions(requestList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_gif_video:
                selectGifVideoClickEvent();
                break;
            case R.id.btn_paste_url:
                pasteURLClickEvent();
                break;
            case R.id.btn_create_gif_video:
                createGifVideoClickEvent();
                break;
            case R.id.btn_whats_app_status:
                whatsAppClicked();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OPEN_MEDIA_PICKER:
                // Cancelled or data-less results are ignored. A path is kept only if
                // mUtility.isFileValidForUpload accepts it, so with one selection the list ends
                // with zero or one path. For example, a rejected file leaves the list empty, and
                // addThemToView then shows nothing.
                if (resultCode != Activity.RESULT_OK || data == null) return;
                ArrayList<String> paths = data.getStringArrayListExtra("result");
                FilePickerModel imageFile = new FilePickerModel();
                for (String path : paths) {
                    if (mUtility.isFileValidForUpload(path)) {
                        imageFile.getListPath().add(path);
                    }
                }
                addThemToView(imageFile);
                break;
            case OPEN_CREATE_ALNONOR:
                // The returned detail is passed two ways: alone under GIPHY_DETAIL_KEY, and under
                // RELATED_GIPHY_LIST_KEY as the single entry of a SearchResponse whose category
                // list is the detail's category. DetailPagerFragment therefore receives a one-item
                // list.
                if(resultCode == Activity.RESULT_OK && data != null && data.hasExtra("result")){
                    SearchGIFDetail searchGIFDetail = (SearchGIFDetail) data.getSerializableExtra("result");
                    if(searchGIFDetail != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("GIPHY_DETAIL_KEY", searchGIFDetail);
                        SearchResponse searchResponse =new SearchResponse();
                        List<SearchGIFDetail> list = new ArrayList<>();
                        list.add(searchGIFDetail);
                        searchResponse.setData(list);
                        searchResponse.setCategoryList(searchGIFDetail.getCategory());
                        bundle.putSerializable("RELATED_GIPHY_LIST_KEY", searchResponse);
                        DetailPagerFragment detailPagerFragment = DetailPagerFragment.getInstance();
                        detailPagerFragment.setArguments(bundle);
                        mCallBack.showFragment(detailPagerFragment);
                    }
                }
            // The create case has no break and falls into this default, which only breaks.
            default:
                break;
        }
    }

    /**
     * Opens GalleryItemFragment, with the model under KEY_SELECTED_FILE_PATH, only when at least
     * one path remains; a null model or empty list does nothing.
     */
    private void addThemToView(FilePickerModel filePickerModel) {
        if (filePickerModel != null && filePickerModel.getListPath() != null && filePickerModel.getListPath().size() > 0) {
            GalleryItemFragment galleryItemFragment = GalleryItemFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_SELECTED_FILE_PATH", filePickerModel);
            galleryItemFragment.setArguments(bundle);
            mCallBack.showFragment(galleryItemFragment);
        }
    }
}
