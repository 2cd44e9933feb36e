/*
 * Login screen with a Facebook login button, an upload button and three terms-of-service notices.
 * onCreateView records whether a view existed before, then inflates and binds a new one and sets
 * up the activity menu. init then hands the login button to the activity, raises the upload button
 * when ads are shown and fills the notices; click listeners and the ad view come last. Upload taps
 * go to the activity, and notice taps open a web page in the browser.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.alnonor.R;

/**
 * Fragment to display login page
 */
public class ProfileFragment extends MasterFragment implements View.OnClickListener {


    @BindView(R.id.tv_tnc_1)
    TextView tvTNC1;
    @BindView(R.id.tv_tnc_2)
    TextView tvTNC2;
    @BindView(R.id.tv_tnc_3)
    TextView tvTNC3;
    @BindView(R.id.fab_upload)
    FloatingActionButton fabUpload;
    @BindView(R.id.login_button)
    LoginButton facebookLogin;
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * True once onCreateView runs on an instance that already had a root view, as when its view is
     * rebuilt.
     */
    private boolean isResumedFragment;
    private View mRootView;

    public static ProfileFragment getInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        // Checked before mRootView is replaced, since after that point it is never null.
        if (mRootView != null) {
            isResumedFragment = true;
        }
        mRootView = inflater.inflate(R.layout.fragment_profile, null, false);
        ButterKnife.bind(this, mRootView);
        mActivity.setupMenu(ProfileFragment.class.getName());
        init();
        setListener();
        setAdView(mAdView);
        return mRootView;
    }

    private void init() {
        mActivity.initFacebook(facebookLogin);
        // The cast requires fabUpload to sit directly in a CoordinatorLayout.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) fabUpload.getLayoutParams();
        // Margins are in dp and converted to pixels. At density 2.0, 55 gives 110 px with ads
        // shown and 15 gives 30 px without. The int cast truncates, so 55 at density 1.5 gives 82.
        if (isAdsVisible()) {
            lp.bottomMargin = (int) (55 * mActivity.getResources().getDisplayMetrics().density);
        } else {
            lp.bottomMargin = (int) (15 * mActivity.getResources().getDisplayMetrics().density);
        }
        fabUpload.setLayoutParams(lp);

        // All three notices get the same text, with its last words in bold.
        tvTNC1.setText(Html.fromHtml("By uploading you agree to our <b>Terms of Service</b>"));
        tvTNC2.setText(Html.fromHtml("By uploading you agree to our <b>Terms of Service</b>"));
        tvTNC3.setText(Html.fromHtml("By uploading you agree to our <b>Terms of Service</b>"));
    }

    private void setListener() {
        fabUpload.setOnClickListener(this);
        tvTNC1.setOnClickListener(this);
        tvTNC2.setOnClickListener(this);
        tvTNC3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_upload:
                mActivity.uploadButtonClickEvent();
                break;
            // The three notice ids share one case and open the same page.
            case R.id.tv_tnc_1:
            case R.id.tv_tnc_2:
            case R.id.tv_tnc_3:
                tncClickEvent();
                break;
        }
    }

    private void tncClickEvent() {
        mUtility.openUrlInBrowser("https://gifapp.example/privacy/");
    }
}
