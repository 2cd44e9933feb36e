/*
 * Shows the settings screen: text rows that open other screens or external pages or toggle
 * Facebook login, plus a banner ad. onCreateView inflates the layout and binds the views through
 * ButterKnife first, because init, setAdView and setListeners all use the bound fields. All six
 * rows share this fragment as their one click listener, and onClick routes each click by view id
 * to a private handler. The login row's label follows mActivity.isUserLoggedInFromFacebook() when
 * the view is built and is reset after a logout.
 */
package com.alnonor.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class SettingsMainFragment extends MasterFragment implements View.OnClickListener {

    @BindView(R.id.tv_edit_settings)
    TextView tvEditSettings;
    @BindView(R.id.tv_provide_feedback)
    TextView tvProvideYourFeedback;
    @BindView(R.id.tv_rate_our_app)
    TextView tvRateOurApp;
    @BindView(R.id.tv_our_other_apps)
    TextView tvOurOtherApps;
    @BindView(R.id.tv_alnonor_chat_helper)
    TextView tvAlnonorChatHelper;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.adView)
    AdView mAdView;
    private View mRootView;

    /**
     * Returns a new fragment with no arguments; this class reads none.
     */
    public static SettingsMainFragment getInstance() {
        SettingsMainFragment fragment = new SettingsMainFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied. The
        // @BindView fields stay null until ButterKnife.bind fills them on the next line.
        mRootView = inflater.inflate(R.layout.fragment_settings_main, null, false);
        ButterKnife.bind(this, mRootView);
        init();
        setAdView(mAdView);
        setListeners();
        return mRootView;
    }

    private void init() {
        // The heading and the menu are both keyed by this class's fully qualified name.
        mActivity.setHeadingText(SettingsMainFragment.class.getName(), getString(R.string.settings));
        mActivity.setupMenu(SettingsMainFragment.class.getName());
        // The label names the action that is available: login when there is no Facebook session,
        // logout when there is one. loginClickEvent flips it the same way.
        if (!mActivity.isUserLoggedInFromFacebook()) {
            tvLogin.setText(getString(R.string.login));
        } else {
            tvLogin.setText(getString(R.string.logout));
        }
    }

    /**
     * Each id registered here needs a matching case in onClick, because that switch is the only
     * thing that tells the rows apart.
     */
    private void setListeners() {
        tvEditSettings.setOnClickListener(this);
        tvRateOurApp.setOnClickListener(this);
        tvProvideYourFeedback.setOnClickListener(this);
        tvOurOtherApps.setOnClickListener(this);
        tvAlnonorChatHelper.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }


    private void editSettingsClickEvent() {
        mCallBack.showFragment(EditSettingsFragment.getInstance());
    }

    private void rateAppClickEvent() {
        mUtility.logClickEvent("Rate App", "Rate App");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    private void ourOtherAppsClickEvent() {
        mUtility.logClickEvent("Our Other App", "Our Other App");
        mCallBack.showFragment(OurOtherAppFragment.getInstance());

    }

    private void chatHelperClickEvent() {
        mUtility.logClickEvent("alnonor_chat_helper", "open");
        mCallBack.showFragment(AlnonorChatHelperFragment.getInstance());
    }

    private void provideFeedbackClickEvent() {
        mUtility.logClickEvent("App Feedback", "App Feedback");
        // Opens the URL held in R.string.url_feedback through an ACTION_VIEW intent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.url_feedback))));
    }

    private void loginClickEvent() {
        // With a Facebook session, this logs out of the SDK, removes the FACEBOOK_OBJ_KEY entry
        // from mSessionManager and resets the label to login, all without leaving the screen.
        // Without a session it opens ProfileFragment and leaves the label unchanged.
        if (mActivity.isUserLoggedInFromFacebook()) {
            LoginManager.getInstance().logOut();
            mSessionManager.removeKey("FACEBOOK_OBJ_KEY");
            tvLogin.setText(getString(R.string.login));
        } else {
            mCallBack.showFragment(ProfileFragment.getInstance());
        }
    }

    @Override
    public void onClick(View view) {
        // A click on any id without a case is ignored.
        switch (view.getId()) {
            case R.id.tv_edit_settings:
                editSettingsClickEvent();
                break;
            case R.id.tv_rate_our_app:
                rateAppClickEvent();
                break;
            case R.id.tv_provide_feedback:
                provideFeedbackClickEvent();
                break;
            case R.id.tv_our_other_apps:
                ourOtherAppsClickEvent();
                break;
            case R.id.tv_alnonor_chat_helper:
                chatHelperClickEvent();
                break;

            case R.id.tv_login:
                loginClickEvent();
                break;
        }
    }
}
