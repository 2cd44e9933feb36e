/*
 * Screen listing other apps as clickable animated images. After inflating and binding, init hides
 * simpleDraweeViewDesiTalkies, sets the activity heading and menu using this class's name, and
 * loads a GIF into simpleDraweeViewManam. The ad view is then handed to setAdView. A tap on either
 * image becomes an app-name string, and gifClicked opens the matching package through mUtility.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;
import com.alnonor.R;

/**
 * Fragment to display Our other App list
 */

public class OurOtherAppFragment extends MasterFragment implements View.OnClickListener {
    @BindView(R.id.gif_manam)
    SimpleDraweeView simpleDraweeViewManam;
    @BindView(R.id.gif_desi_talkies)
    SimpleDraweeView simpleDraweeViewDesiTalkies;
    @BindView(R.id.adView)
    AdView mAdView;
    private View mRootView;

    public static OurOtherAppFragment getInstance() {
        return new OurOtherAppFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        // Binding must come first, because init, setAdView and setListeners all use the bound
        // views.
        mRootView = inflater.inflate(R.layout.fragment_settings_other_apps, null, false);
        ButterKnife.bind(this, mRootView);
        init();
        setAdView(mAdView);
        setListeners();
        return mRootView;
    }

    private void init() {
        // This image is hidden from view, but it is still bound and is given a listener below.
        simpleDraweeViewDesiTalkies.setVisibility(View.GONE);
        // Passes this class's name both with the heading text and to setupMenu.
        mActivity.setHeadingText(OurOtherAppFragment.class.getName(), getString(R.string.our_apps));
        mActivity.setupMenu(OurOtherAppFragment.class.getName());

        mUtility.setGifBGDrawable(simpleDraweeViewManam, -1);
        mUtility.downloadGIFWithPlaceHolder("https://media.gifapp.example/BDbXFL/BDbXFL.gif", simpleDraweeViewManam);
    }

    private void setListeners() {
        simpleDraweeViewManam.setOnClickListener(this);
        simpleDraweeViewDesiTalkies.setOnClickListener(this);
    }

    private void gifClicked(String app_name) {
        // Compares case-insensitively against the same string resources that onClick passes in, so
        // each image reaches its own branch. Any other name opens nothing.
        if (app_name.equalsIgnoreCase(getString(R.string.app_manam))) {
            mUtility.openApp("com.manam");
        } else if (app_name.equalsIgnoreCase(getString(R.string.app_desi_talkies))) {
            mUtility.openApp("com.desitalkies.services");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gif_manam:
                gifClicked(getString(R.string.app_manam));
                break;

            case R.id.gif_desi_talkies:
                gifClicked(getString(R.string.app_desi_talkies));
                break;

        }
    }
}
