/*
 * Hosts three pages of stored GIFs (uploaded, favourite and recent) in a ViewPager, with a tab row
 * whose text colour and underline strip follow the shown page, plus a profile area filled from a
 * saved Facebook record. onCreateView binds the views, sets up the activity menu, hides the
 * floating button, shows either the profile or the login area, attaches listeners and builds the
 * pager last. Its pages are FavGifItemFragment instances for indices 0 to 2. Tab taps move the
 * pager and page changes recolour the tabs, and both paths go through changeBackgroundOfView.
 * resetPagerAdapter lets other code refresh every live page's grid after the stored lists change.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.alnonor.R;
import com.alnonor.model.FacebookData;
import com.alnonor.util.Utility;

public class FavGifListFragment extends MasterFragment implements View.OnClickListener {


    private View mRootView;
    @BindView(R.id.layout_uploaded)
    RelativeLayout layoutUploaded;
    @BindView(R.id.layout_favourite)
    RelativeLayout layoutFavourite;
    @BindView(R.id.layout_recent)
    RelativeLayout layoutRecent;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.uploaded_strip)
    View stripUploaded;
    @BindView(R.id.favourite_strip)
    View stripFavourite;
    @BindView(R.id.recent_strip)
    View stripRecent;
    @BindView(R.id.tv_uploaded)
    TextView tvUploaded;
    @BindView(R.id.tv_favourite)
    TextView tvFavourite;
    @BindView(R.id.tv_recent)
    TextView tvRecent;
    @BindView(R.id.floatingBtn)
    FloatingActionButton floatingActionButton;


    @BindView(R.id.login_button)
    LoginButton facebookLogin;

    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.fb_layout)
    RelativeLayout fbLayout;

    @BindView(R.id.user_image_view)
    CircularImageView imgUser;

    @BindView(R.id.profile_layout)
    RelativeLayout profileLayout;
    private boolean isResumedFragment;
    private FavouritePagerAdapter favouritePagerAdapter;

    public static FavGifListFragment getInstance() {
        return new FavGifListFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is still set from an earlier call only when this same instance is rebuilding
        // its view; a fresh view is inflated in either case.
        if (mRootView != null) {
            isResumedFragment = true;
        }
        mRootView = inflater.inflate(R.layout.fragment_fav_gif_result, null, false);
        ButterKnife.bind(this, mRootView);
        /*To load data in the screen*/
        mActivity.setupMenu(FavGifListFragment.class.getName());
        init();
        // These calls set visibility and listeners on bound views, so they must follow
        // ButterKnife.bind; setUpViewPager runs last so that its highlight of the first tab finds
        // the tab views ready.
        showFacebookProfile();
        setListeners();
        setUpViewPager();
        return mRootView;
    }

    /**
     * Logs out through the Facebook SDK and deletes the saved profile record.
     */
    private void fbLogoutClickEvent() {
        LoginManager.getInstance().logOut();
        mSessionManager.removeKey("FACEBOOK_OBJ_KEY");
        // With the saved profile gone, this hides the profile and shows the login area.
        showFacebookProfile();
    }

    private void showFacebookProfile() {

        // A null record, either never saved or removed on logout, selects the login branch.
        FacebookData facebookData = mSessionManager.getObject("FACEBOOK_OBJ_KEY", FacebookData.class);
        if (facebookData != null) {
            fbLayout.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            imgUser.setVisibility(View.VISIBLE);

            StringBuilder sb = new StringBuilder();
            // Adds one space between the names only when both are present: first "A" and last "B"
            // give "A B", and a last name alone gives just "B".
            if (!Utility.isAllNullOrEmpty((facebookData.getFirstName()))) {
                sb.append(facebookData.getFirstName());
            }
            if (!Utility.isAllNullOrEmpty((facebookData.getLastName()))) {
                if (sb.toString().trim().length() > 0) {
                    sb.append(" ");
                }
                sb.append(facebookData.getLastName());
            }
            tvName.setText(sb.toString());


            profileLayout.setVisibility(View.VISIBLE);
            // The string resource is a format filled with the Facebook id; the default picture is
            // set first so it shows until the download replaces it.
            String profilePicture = getString(R.string.facebook_thumb_image_url, facebookData.getFbId());
            imgUser.setImageResource(R.drawable.def_profile_pic);
            mUtility.downloadImage(mActivity, profilePicture, imgUser, true, R.drawable.def_profile_pic);
        } else {
            tvName.setVisibility(View.GONE);
            imgUser.setVisibility(View.GONE);

            fbLayout.setVisibility(View.VISIBLE);
            // The login button itself is made not clickable; taps on the surrounding fbLayout open
            // ProfileFragment through the listener set in setListeners.
            facebookLogin.setClickable(false);
            profileLayout.setVisibility(View.GONE);
        }

    }


    /**
     * to initialize views
     */
    private void init() {
        floatingActionButton.setVisibility(View.GONE);
    }

    /**
     * to set cick event
     */
    private void setListeners() {
        layoutFavourite.setOnClickListener(this);
        layoutRecent.setOnClickListener(this);
        layoutUploaded.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);

        tvLogout.setOnClickListener(this);
        // fbLayout gets its own listener, so onClick never sees its id.
        fbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.showFragment(ProfileFragment.getInstance());
            }
        });


    }

    /**
     * on view click event
     */
    @Override
    public void onClick(View view) {
        // Taps on the three tab layouts, the floating button and the logout text are all routed
        // here by view id.
        switch (view.getId()) {
            case R.id.layout_uploaded:
                uploadedButtonClickEvent();
                break;
            case R.id.layout_favourite:
                favouriteButtonClickEvent();
                break;
            case R.id.layout_recent:
                recentButtonClickEvent();
                break;
            case R.id.floatingBtn:
                floatingActionButtonClicked();
                break;
            case R.id.tv_logout:
                fbLogoutClickEvent();
                break;

        }

    }

    /**
     * to implement floating action button click functionality
     */
    private void floatingActionButtonClicked() {
        // The upload flow itself belongs to the activity.
        mActivity.uploadButtonClickEvent();
    }


    /**
     * Highlights the tab and strip that match the given layout id
     *
     * @param id id to refer the background color of tv or view
     */
    private void changeBackgroundOfView(int id) {
        // Every tab is reset to the inactive colours first, then only the tab matching id is
        // highlighted; an id that matches none leaves all three inactive.
        stripUploaded.setBackgroundColor(getResources().getColor(R.color.keyword_row_non_active_color));
        stripFavourite.setBackgroundColor(getResources().getColor(R.color.keyword_row_non_active_color));
        stripRecent.setBackgroundColor(getResources().getColor(R.color.keyword_row_non_active_color));
        tvUploaded.setTextColor(getResources().getColor(R.color.keyword_non_active_color));
        tvFavourite.setTextColor(getResources().getColor(R.color.keyword_non_active_color));
        tvRecent.setTextColor(getResources().getColor(R.color.keyword_non_active_color));
        if (id == R.id.layout_uploaded) {
            tvUploaded.setTextColor(getResources().getColor(R.color.status_bar_color));
            stripUploaded.setBackgroundResource(R.drawable.bg_status_bar);
        } else if (id == R.id.layout_favourite) {
            tvFavourite.setTextColor(getResources().getColor(R.color.status_bar_color));
            stripFavourite.setBackgroundResource(R.drawable.bg_status_bar);
        } else if (id == R.id.layout_recent) {
            tvRecent.setTextColor(getResources().getColor(R.color.status_bar_color));
            stripRecent.setBackgroundResource(R.drawable.bg_status_bar);
        }
    }

    /**
     * Handle upload button click event
     */
    private void uploadedButtonClickEvent() {
        changeBackgroundOfView(R.id.layout_uploaded);
        // If the page changes, the pager also fires onPageSelected, which highlights the same tab
        // again.
        mViewPager.setCurrentItem(0);

    }


    /**
     * Handle favourite button click event
     */
    private void favouriteButtonClickEvent() {
        changeBackgroundOfView(R.id.layout_favourite);
        mViewPager.setCurrentItem(1);

    }

    /**
     * Handle recent button click event
     */
    private void recentButtonClickEvent() {
        changeBackgroundOfView(R.id.layout_recent);
        mViewPager.setCurrentItem(2);
    }

    /**
     * To handle view pager selected event
     */
    private void onPageSelected(int position) {
        // Maps pager index to tab (0 uploaded, 1 favourite, 2 recent), the same order in which
        // FavouritePagerAdapter.getItem passes indices to the pages.
        if (position == 0) {
            changeBackgroundOfView(R.id.layout_uploaded);
        } else if (position == 1) {
            changeBackgroundOfView(R.id.layout_favourite);
        } else if (position == 2) {
            changeBackgroundOfView(R.id.layout_recent);
        }
        mViewPager.setCurrentItem(position);
    }


    /**
     * Initilize the fragment adapter
     */
    private void setUpViewPager() {
        try {
            mViewPager.setSaveFromParentEnabled(true);
            // The child fragment manager makes the pages belong to this fragment, which is where
            // resetPagerAdapter looks for them.
            favouritePagerAdapter = new FavouritePagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(favouritePagerAdapter);
            favouritePagerAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    FavGifListFragment.this.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The listener was only added after setCurrentItem(0), so the first tab is highlighted
            // here to match page 0.
            uploadedButtonClickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pager adapter for uploaded, favourite & recent tabs
     */
    private class FavouritePagerAdapter extends FragmentStatePagerAdapter {
        public FavouritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FavGifItemFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            // Must stay equal to the three indices FavGifItemFragment.showResults handles and to
            // the three tabs.
            return 3;
        }


    }

    /**
     * Reaches only the pages the child manager holds right now; a page that was destroyed reloads
     * its list from the database in onCreateView when it is rebuilt.
     */
    public void resetPagerAdapter() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof FavGifItemFragment) {
                ((FavGifItemFragment) fragment).resetAdapter();
            }
        }
    }



}
