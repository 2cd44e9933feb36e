/*
 * Inflates the screen, binds its three views by id and tells the host activity which screen is now
 * showing.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;

/**
 * Screen for creating an Alnonor from a chosen video or a pasted video link, with its progress
 * bar. HomeActivity shows no toolbar over it and pops it on back.
 */
public class CreateAlnonorFragment extends MasterFragment {
    @BindView(R.id.btn_select_video)
    Button btnSelect;
    @BindView(R.id.et_video_url)
    EditText etVideoUrl;
    @BindView(R.id.pb_video_progress)
    ProgressBar pbVideoProgress;
    private View mRootView;

    public static CreateAlnonorFragment getInstance() {
        return new CreateAlnonorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the layout file's root view are
        // dropped.
        mRootView = inflater.inflate(R.layout.fragment_create_alnonor, null, false);
        ButterKnife.bind(this, mRootView);
        // mActivity comes from MasterFragment; the class name is what identifies this screen to
        // the host's setupMenu.
        mActivity.setupMenu(CreateAlnonorFragment.class.getName());
        return mRootView;
    }
}
