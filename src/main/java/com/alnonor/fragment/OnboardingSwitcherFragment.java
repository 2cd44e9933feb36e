/*
 * Shows the first onboarding screen: a view flipper that cycles feature panels on a timer, with
 * texts chosen by language code. A Get Started link asks the host activity to show the
 * content-type step. Touches on the flipper go to an OnFlingListener. A horizontal swipe moves one
 * panel forward or back with matching slide animations. A long press pauses cycling, and release
 * advances one panel 200 ms later and resumes. init takes callback and sessionManager from the
 * activity, so the host must implement MasterFragment.MasterFragmentCallback.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.widget.LoginButton;
import com.alnonor.R;
import com.alnonor.customview.AViewFlipper;
import com.alnonor.customview.OnFlingListener;
import com.alnonor.util.SessionManager;

public class OnboardingSwitcherFragment extends OBMasterFragment implements View.OnClickListener {
    @BindView(R.id.view_flipper)
    AViewFlipper mViewFlipper;

    @BindView(R.id.tv_title)
    TextView tvShareTitle;
    @BindView(R.id.tv_desc)
    TextView tvShareDesc;
    @BindView(R.id.tv_fav_title)
    TextView tvFavTitle;
    @BindView(R.id.tv_fav_desc)
    TextView tvFavDesc;
    @BindView(R.id.tv_library_title)
    TextView tvLibraryTitle;
    @BindView(R.id.tv_library_desc)
    TextView tvLibraryDesc;
    @BindView(R.id.tv_get_started)
    TextView tvGetStarted;
    @BindView(R.id.btn_fb_login)
    LoginButton mBtnLoginFb;

    private GestureDetector mGestureDetector;
    private View mRootView;
    private OnFlingListener onFlingListener;

    /**
     * Each call builds a new fragment with no arguments.
     */
    public static OnboardingSwitcherFragment getInstance() {
        OnboardingSwitcherFragment f = new OnboardingSwitcherFragment();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Fields are only usable after the bind call, which is why init and setListener follow it.
        mRootView = inflater.inflate(R.layout.fragment_switcher, null, false);
        ButterKnife.bind(this, mRootView);
        init();
        setListener();
        return mRootView;
    }

    private void init() {
        // This cast throws ClassCastException if the host activity does not implement
        // MasterFragmentCallback.
        callback = (MasterFragment.MasterFragmentCallback) getActivity();
        sessionManager = SessionManager.getInstance(getActivity());

        // INVISIBLE keeps the login button's space in the layout while hiding it.
        mBtnLoginFb.setVisibility(View.INVISIBLE);

        // A null or unknown code keeps the layout's own texts.
        if (transliteration != null) {
            if (transliteration.equals("te")) {
                tvShareTitle.setText(R.string.te_share);
                tvShareDesc.setText(R.string.te_share_desc);
                tvFavTitle.setText(R.string.te_fav_your_content);
                tvFavDesc.setText(R.string.te_fav_content_desc);
                tvLibraryTitle.setText(R.string.te_library_of_alnonor);
                tvLibraryDesc.setText(R.string.te_library_of_alnonor_desc);
                tvGetStarted.setText(R.string.te_get_started);
            } else if (transliteration.equals("hi")) {
                tvShareTitle.setText(R.string.hi_share);
                tvShareDesc.setText(R.string.hi_share_desc);
                tvFavTitle.setText(R.string.hi_fav_your_content);
                tvFavDesc.setText(R.string.hi_fav_content_desc);
                tvLibraryTitle.setText(R.string.hi_library_of_alnonor);
                tvLibraryDesc.setText(R.string.hi_library_of_alnonor_desc);
                tvGetStarted.setText(R.string.hi_get_started);
            } else if (transliteration.equals("ta")) {
                tvShareTitle.setText(R.string.ta_share);
                tvShareDesc.setText(R.string.ta_share_desc);
                tvFavTitle.setText(R.string.ta_fav_your_content);
                tvFavDesc.setText(R.string.ta_fav_content_desc);
                tvLibraryTitle.setText(R.string.ta_library_of_alnonor);
                tvLibraryDesc.setText(R.string.ta_library_of_alnonor_desc);
                tvGetStarted.setText(R.string.ta_get_started);
            } else if (transliteration.equals("en")) {
                tvShareTitle.setText(R.string.en_share);
                tvShareDesc.setText(R.string.en_share_desc);
                tvFavTitle.setText(R.string.en_fav_your_content);
                tvFavDesc.setText(R.string.en_fav_content_desc);
                tvLibraryTitle.setText(R.string.en_library_of_alnonor);
                tvLibraryDesc.setText(R.string.en_library_of_alnonor_desc);
                tvGetStarted.setText(R.string.en_get_started);
            }
        }

        mViewFlipper.setAutoStart(true);
        // The interval works out to 3150 ms between automatic flips.
        mViewFlipper.setFlipInterval(4000 - 850);
        mViewFlipper.startFlipping();
        // Automatic flips always call showNext, so left-sliding animations are the default.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_trans_in_left));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_trans_out_left));

        // The listener is kept in a field so the flipper's touch listener can forward every event
        // to it.
        onFlingListener = new OnFlingListener(activity) {
            @Override
            public void onRightToLeft() {
                // Stopping, showing the next panel and starting again restarts the countdown, so
                // the next automatic flip comes a full interval after the swipe.
                mViewFlipper.stopFlipping();
                mViewFlipper.setInAnimation(activity, R.anim.view_trans_in_left);
                mViewFlipper.setOutAnimation(activity, R.anim.view_trans_out_left);
                mViewFlipper.showNext();
                mViewFlipper.startFlipping();
                // The left animations are restored because the following automatic flips move
                // forward.
                mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_trans_in_left));
                mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_trans_out_left));
            }

            @Override
            public void onLeftToRight() {
                // A left-to-right swipe goes back a panel, so right-sliding animations are set
                // just for this move.
                mViewFlipper.stopFlipping();
                mViewFlipper.setInAnimation(activity, R.anim.view_trans_in_right);
                mViewFlipper.setOutAnimation(activity, R.anim.view_trans_out_right);
                mViewFlipper.showPrevious();
                mViewFlipper.startFlipping();
                // Back to left animations, even after a backward swipe, because automatic flipping
                // only advances.
                mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_trans_in_left));
                mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.view_trans_out_left));
            }

            @Override
            public void onTopToBottom() {

            }

            @Override
            public void onBottomToTop() {

            }

            @Override
            public void onLongPressDown() {
                // Holding a finger down pauses cycling on the current panel.
                mViewFlipper.stopFlipping();
            }

            @Override
            public void onLongPressUp() {
                // The Handler is created on the thread delivering touch events. After 200 ms it
                // advances one panel and resumes cycling rather than just resuming.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may be gone by then.
                        if (getActivity() == null) {
                            return;
                        }
                        // runOnUiThread runs the block at once when already on the UI thread,
                        // otherwise it posts it there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mViewFlipper.showNext();
                                mViewFlipper.startFlipping();
                            }
                        });
                    }
                }, 200);
            }

        };
        // Returning true claims every touch event, so the flipper keeps receiving the later moves
        // and the release of a gesture that the fling listener needs.
        mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onFlingListener.onTouch(v, event);
                return true;
            }
        });

    }

    private void setListener() {
        tvGetStarted.setOnClickListener(this);
    }

    private void getStartedButtonClicked() {
        // A new content-type fragment is created on each click and passed to the host to display.
        callback.showFragment(OnboardingContentTypeFragment.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Only the Get Started view has this listener, so any other id is ignored.
        int id = v.getId();
        if (id == R.id.tv_get_started) {
            getStartedButtonClicked();
        }
    }
}
