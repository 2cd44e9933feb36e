/*
 * Collects a title, source URL, tags and terms acceptance for one picked file, uploads them as a
 * single request, and stores the returned item locally before switching to the favourites list.
 * onCreate reads the picked file from the arguments, and onCreateView binds the views, resets the
 * tag list and terms flag, and wires the listeners. The preview appears only once the
 * write-storage permission is held, and onPermissionAllowed reruns that check. mListTags mirrors
 * the tags shown in tagGroup, and every edit hands the whole list back to the view. Uploads are
 * refused until the terms image has been toggled on.
 */
package com.alnonor.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.alnonor.R;
import com.alnonor.model.FilePickerModel;
import com.alnonor.model.UploadFileRequestModel;
import com.alnonor.model.UploadFileResponseModel;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.util.Constants;
import com.alnonor.util.CustomAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadFragment2 extends MasterFragment implements View.OnClickListener {

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.et_source_url)
    EditText etSourceURL;

    @BindView(R.id.enter_tags)
    EditText etTag;

    @BindView(R.id.btn_upload)
    Button btnUpload;

    @BindView(R.id.iv_add)
    ImageView ivAdd;

    @BindView(R.id.iv_check)
    ImageView ivTNC;

    @BindView(R.id.tv_tnc)
    TextView tvTNC;

    @BindView(R.id.tag_group)
    TagView tagGroup;

    @BindView(R.id.root_layout)
    RelativeLayout layoutRoot;

    @BindView(R.id.scrollview)
    ScrollView scrollView;

    @BindView(R.id.iv_selected_item)
    ImageView ivSelectedItem;

    /**
     * Tags in display order. Each add or delete rebuilds tagGroup from this list, and the upload
     * joins their texts with ", ".
     */
    private List<Tag> mListTags;

    /**
     * Changed only by the terms image. init sets it back to false whenever the view is created, so
     * a recreated view needs acceptance again.
     */
    private boolean isTNCAccepted;

    /**
     * Picked file paths. Only the first path is previewed and uploaded.
     */
    private FilePickerModel mFilePickerModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no "KEY_SELECTED_FILE_PATH" entry, mFilePickerModel stays null. The
        // preview is then hidden and the request carries no file path and no alnonor id.
        if (getArguments() != null) {
            if (getArguments().containsKey("KEY_SELECTED_FILE_PATH")) {
                mFilePickerModel = (FilePickerModel) getArguments().getSerializable("KEY_SELECTED_FILE_PATH");
            }
        }

    }

    /**
     * Loads the first path straight from disk with both the disk and memory caches bypassed, so a
     * file rewritten under the same path is read fresh. With no path, the preview view is hidden
     * instead.
     */
    private void showSelectedFileInfo() {
        if (mFilePickerModel == null || mFilePickerModel.getListPath() == null || mFilePickerModel.getListPath().size() <= 0) {
            ivSelectedItem.setVisibility(View.GONE);
        } else {
            Glide.with(mActivity)
                    .load(new File(mFilePickerModel.getListPath().get(0)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(ivSelectedItem);
        }
    }

    private View mRootView;
    /**
     * Set when onCreateView runs again on an instance whose view was already built. The view is
     * still inflated anew each time.
     */
    private boolean isResumedFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView is non-null only if an earlier onCreateView on this same instance already
        // inflated a view.
        if (mRootView != null) {
            isResumedFragment = true;
        }
        // Inflated without a parent and not attached; the fragment manager attaches the returned
        // view.
        mRootView = inflater.inflate(R.layout.fragment_upload_2, null, false);
        ButterKnife.bind(this, mRootView);
        mActivity.setupMenu(UploadFragment2.class.getName());
        // The order matters. Binding must come first because init and the later steps touch bound
        // views, and init must run before setUpTags because it creates the mListTags that
        // setUpTags hands to the view.
        init();
        checkForPermission();
        setUpTags();
        setListener();
        setAdView(mAdView);
        return mRootView;
    }

    /**
     * Without the permission, it asks the activity to request it and leaves the preview untouched.
     * A later onPermissionAllowed repeats this check, which then shows the preview.
     */
    private void checkForPermission() {
        boolean hasPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            List<String> permissionsRequired = new ArrayList<>();
            permissionsRequired.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            mActivity.checkForMultiplePermissions(permissionsRequired);
        } else {
            showSelectedFileInfo();
        }
    }

    public void onPermissionAllowed() {
        checkForPermission();
    }

    private void init() {
        mListTags = new ArrayList<>();
        ivTNC.setImageResource(R.drawable.ic_uncheck_mark);
        isTNCAccepted = false;

        // Styles the terms link in a fixed dark colour with no underline; tapping it opens the
        // terms page.
        ClickableSpan clickableSpanTNC = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                tncTextClickEvent();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.parseColor("#2D2F3B"));
                textPaint.setUnderlineText(false);
            }
        };
        // Parallel arrays: the i-th clickable text in tvTNC receives the i-th span.
        mUtility.makeLinks(tvTNC, new String[]
                {
                        getString(R.string.tnc_clickable)
                }, new ClickableSpan[]
                {
                        clickableSpanTNC
                });
    }

    private void setListener() {
        ivAdd.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        ivTNC.setOnClickListener(this);
    }

    /**
     * A tag click copies its text back into the input field without removing the tag. A delete
     * removes the first tag with equal text from mListTags and redraws the view from it.
     */
    private void setUpTags() {
        tagGroup.addTags(mListTags);

        tagGroup.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int i) {
                etTag.setText(tag.text);
            }
        });

        tagGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView tagView, Tag tag, int i) {
                // index counts the loop iterations, so after a break it holds the position of the
                // first tag whose text matches.
                int index = -1;
                for (Tag listTag : mListTags) {
                    index++;
                    if (listTag.text.equals(tag.text)) {
                        break;
                    }
                }

                if (index != -1) {
                    mListTags.remove(index);
                    // Hands the whole list back so the view matches mListTags after the removal.
                    tagGroup.addTags(mListTags);
                }
            }
        });
    }

    /**
     * The limit is checked on the current count before duplicate handling. With a full list, even
     * re-entering an existing text is refused with a toast, and blank input does nothing.
     */
    private void addTagClickEvent() {
        String tagValue = etTag.getText().toString().trim();

        if (mListTags.size() >= Constants.MAX_NO_OF_TAGS) {
            mUtility.showMessageInToast(getString(R.string.max_tag_error));
        } else if (!mUtility.isAllNullOrEmpty(tagValue)) {
            boolean isContainSameTag = false;
            int positionOfDuplicateTag = -1;

            // If the text already exists, it is removed from both the list and the view and then
            // appended again. Adding "cat" to [cat, dog] gives [dog, cat].
            for (Tag tag : mListTags) {
                positionOfDuplicateTag++;
                if (tag.text != null && tag.text.equals(tagValue)) {
                    isContainSameTag = true;
                    break;
                }
            }

            if (isContainSameTag && positionOfDuplicateTag >= 0 && positionOfDuplicateTag < mListTags.size()) {
                mListTags.remove(positionOfDuplicateTag);
                tagGroup.remove(positionOfDuplicateTag);
            }

            Tag tag = new Tag(tagValue.trim());
            tag.background = mActivity.getResources().getDrawable(R.drawable.tag_btn_bg);
            mListTags.add(tag);
            // These flags are set after the add, but they change the same object that addTags
            // draws below, so the tag still appears deletable.
            tag.isDeletable = true;
            tag.deleteIcon = "X";
            etTag.setText("");
            tagGroup.addTags(mListTags);
            tagGroup.requestFocus();
        }
    }

    /**
     * Builds one request from the form and the picked file, wraps it in a list, and sends it. When
     * the terms are not accepted, only an error toast is shown.
     */
    public void uploadButtonClickEvent() {
        mUtility.hideSoftKeyboard(mActivity);
        if (isTNCAccepted) {
            String title = etTitle.getText().toString().trim();
            String url = etSourceURL.getText().toString().trim();

            List<UploadFileRequestModel> listRequest = new ArrayList<>();
            UploadFileRequestModel uploadFileRequestModel = new UploadFileRequestModel();

            String alnonorId = null;
            if (mFilePickerModel != null && mFilePickerModel.getListPath() != null) {
                if (mFilePickerModel.getListPath().size() > 0) {
                    String filePath = mFilePickerModel.getListPath().get(0);
                    uploadFileRequestModel.setFilePath(filePath);

                    // The alnonor id is the last path segment, so "/sdcard/Movies/clip.gif" gives
                    // "clip.gif". A path with no '/' leaves it null.
                    final int lastPathSeparator = filePath.lastIndexOf('/');
                    if (lastPathSeparator != -1) {
                        alnonorId = filePath.substring(lastPathSeparator + 1);
                    }
                }
            }

            uploadFileRequestModel.setTitle(title);
            uploadFileRequestModel.setSourceURL(url);
            uploadFileRequestModel.setAlnonor(alnonorId);

            // Joins the added tags, then appends any text still in the input field as a last tag.
            // For example, tags [cat, dog] with "fox" typed give "cat, dog, fox".
            StringBuilder tagString = new StringBuilder();
            for (Tag tag : mListTags) {
                if (tagString.length() > 0) {
                    tagString.append(", ");
                }
                tagString.append(tag.text);
            }

            String tag = etTag.getText().toString().trim();
            if (!mUtility.isAllNullOrEmpty(tag)) {
                // A separator is added only when some tag text already precedes it.
                if (tagString.toString().trim().length() > 0) {
                    tagString.append(", ");
                }
                tagString.append(tag);
            }
            uploadFileRequestModel.setTags(tagString.toString().trim());

            uploadFileRequestModel.setLanguage(mUtility.getSelectedLanguage());
            uploadFileRequestModel.setUserName(mUtility.getFacebookUserName());
            uploadFileRequestModel.setDeviceId(mUtility.getDeviceId(getContext()));
            uploadFileRequestModel.setEmailId(mUtility.getFacebookUserEmailId());

            listRequest.add(uploadFileRequestModel);

            // The callback receives the raw response together with the request model that was
            // sent.
            CustomAsyncTask.executeTask(mActivity, new CustomAsyncTask.UploadResponseCallback() {
                @Override
                public void onResponse(String response, UploadFileRequestModel model) {
                    // A response counts as a success only if it parses and has both a kid and
                    // alnonor_info. Every other case, including a null response, shows the same
                    // upload error. The user may have left the screen meanwhile: texts come from
                    // the activity, the upload is still stored, and the screen switches only while
                    // this fragment is added.
                    if (response != null) {
                        UploadFileResponseModel responseModel = mUtility.getParsedJSONObject(response, UploadFileResponseModel.class);
                        if (responseModel == null || responseModel.getKid() == null || responseModel.getAlnonor_info() == null) {
                            String msg = mActivity.getString(R.string.upload_error);
                            mUtility.showMessageInToast(msg);
                        } else {
                            String message = responseModel.getMessage();
                            // The returned kid becomes the id of the stored info and of the
                            // request model, and the info is then saved with the "upload" marker.
                            responseModel.getAlnonor_info().setAlnonor_id(responseModel.getKid());
                            model.setAlnonorId(responseModel.getKid());
                            mDBHelper.insertFavGifData(responseModel.getAlnonor_info(), mActivity.bannerDetail, "upload");
                            mUtility.showMessageInToast(message);
                            if (isAdded()) {
                                mCallBack.showFragment(FavGifListFragment.getInstance());
                            }
                        }
                    } else {
                        String msg = mActivity.getString(R.string.upload_error);
                        mUtility.showMessageInToast(msg);
                    }

                }
            }, listRequest);
        } else {
            mUtility.showMessageInToast(getString(R.string.tnc_not_accept_error));
        }
    }

    /**
     * Fetches the detail for kid with a GET and stores it as an upload. A blank kid does nothing.
     * If the activity is gone or the fragment is not added, nothing is parsed, so result stays
     * false and the error toast is shown.
     */
    private void fetchAlnonorData(String kid, UploadFileRequestModel uploadFileRequestModel, final String message) {
        if (!mUtility.isAllNullOrEmpty(kid)) {
            String url = mUtility.getURLForStoryDetail(kid);
            CustomAsyncTask.AsyncTaskCallback callback = new CustomAsyncTask.AsyncTaskCallback() {
                @Override
                public void onResponse(String response) {
                    boolean result = false;
                    FragmentActivity activity = getActivity();
                    if (activity != null && UploadFragment2.this.isAdded()) {
                        try {
                            SearchGIFDetail searchGIFDetail = null;
                            JSONObject jsonObject = new JSONObject(response);
                            // alnonor_info may come as a single object, which is read directly, or
                            // in another shape handled by SearchResponse, whose first list entry
                            // is taken. A missing key throws JSONException, and an empty list
                            // throws on get(0); both are caught and lead to the error toast.
                            Object gifObject = jsonObject.get("alnonor_info");
                            if (gifObject != null && gifObject instanceof JSONObject) {
                                searchGIFDetail = new Gson().fromJson(gifObject.toString(), SearchGIFDetail.class);
                            } else {
                                SearchResponse responseModel = mUtility.getParsedJSONObject(response, SearchResponse.class);
                                if (responseModel != null && responseModel.getAlnonor_info() != null) {
                                    searchGIFDetail = responseModel.getAlnonor_info().get(0);
                                }
                            }
                            if (searchGIFDetail != null) {
                                result = true;
                                searchGIFDetail.setAlnonor_id(kid);
                                mDBHelper.insertFavGifData(searchGIFDetail, mActivity.bannerDetail, "upload");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The success toast and the switch to the favourites list happen only when a
                    // detail was parsed and stored.
                    if (result) {
                        mUtility.showMessageInToast(message);
                        mCallBack.showFragment(FavGifListFragment.getInstance());
                    } else {
                        mUtility.showMessageInToast(mActivity.getString(R.string.upload_error));
                    }
                }
            };
            CustomAsyncTask.executeTask(mActivity, callback, url, null, "GET", true, false);
        }
    }

    /**
     * Flips the flag and the icon together, so the checkmark always shows the current acceptance.
     */
    private void tncImageClickEvent() {
        if (isTNCAccepted) {
            isTNCAccepted = false;
            ivTNC.setImageResource(R.drawable.ic_uncheck_mark);
        } else {
            isTNCAccepted = true;
            ivTNC.setImageResource(R.drawable.ic_check_mark);
        }
    }

    /**
     * Opens the fixed terms page in the external browser.
     */
    private void tncTextClickEvent() {
        mUtility.openUrlInBrowser("https://app.example/privacy/");
    }

    /**
     * Returns an instance with no arguments, so it has no picked file until arguments are set.
     */
    public static UploadFragment2 getInstance() {
        return new UploadFragment2();
    }

    /**
     * setListener registers only the add, upload and terms-image views here. The terms text
     * reaches tncTextClickEvent through its span.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:
                uploadButtonClickEvent();
                break;
            case R.id.iv_add:
                addTagClickEvent();
                break;
            case R.id.iv_check:
                tncImageClickEvent();
                break;
            case R.id.tv_tnc:
                tncTextClickEvent();
                break;
        }
    }
}
