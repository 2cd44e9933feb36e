/*
 * Runs the app's single-container navigation. Each screen is a fragment placed in R.id.container
 * through the showFragment overloads, tagged by class name and put on the back stack, and the
 * activity switches its toolbars, footer, banners and bottom menu to match the visible fragment
 * through setupMenu, isFragmentVisible and getFragment. On create it binds the views and may show
 * a first-launch language chooser; only after that choice, or at once when a choice is already
 * saved, is the launch intent routed through checkForNotificationScreen. Later intents are saved
 * in onNewIntent and routed in onResume. Back presses, toolbar taps and bottom-menu taps are
 * dispatched by finding the visible fragment and calling into it. It also handles Facebook login,
 * storage permission requests with a never-ask-again path kept in SessionManager, sponsored
 * banners, a version check, a configuration fetch, and pausing and resuming the two video detail
 * screens.
 */
package com.alnonor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.ads.AdView;
import com.kobakei.ratethisapp.RateThisApp;
import com.alnonor.R;
import com.alnonor.customview.AppUpdatePopup;
import com.alnonor.customview.CustomStatusBarView;
import com.alnonor.fragment.CategoryFragment;
import com.alnonor.fragment.ConceptsFragment;
import com.alnonor.fragment.CreateAlnonorFragment;
import com.alnonor.fragment.CreateMemeFragment;
import com.alnonor.fragment.DashboardFragment;
import com.alnonor.fragment.DashboardPagerFragment;
import com.alnonor.fragment.DetailPagerFragment;
import com.alnonor.fragment.EditSettingsFragment;
import com.alnonor.fragment.FavGifListFragment;
import com.alnonor.fragment.GalleryItemFragment;
import com.alnonor.fragment.GifDetailFragment;
import com.alnonor.fragment.AlnonorChatHelperFragment;
import com.alnonor.fragment.AlnonorTvDetailFragment;
import com.alnonor.fragment.AlnonorTvListFragment;
import com.alnonor.fragment.MasterFragment;
import com.alnonor.fragment.NewsDetailFragment;
import com.alnonor.fragment.NewsFragment;
import com.alnonor.fragment.OurOtherAppFragment;
import com.alnonor.fragment.ProfileFragment;
import com.alnonor.fragment.SearchFragment;
import com.alnonor.fragment.SearchResultsFragment;
import com.alnonor.fragment.SearchResultsPagerFragment;
import com.alnonor.fragment.SettingsFragment;
import com.alnonor.fragment.SettingsMainFragment;
import com.alnonor.fragment.UploadFragment;
import com.alnonor.fragment.UploadFragment2;
import com.alnonor.fragment.WhatsAppStatusListFragment;
import com.alnonor.model.FacebookData;
import com.alnonor.model.FilePickerModel;
import com.alnonor.model.GetConfigResponse;
import com.alnonor.model.LanguageType;
import com.alnonor.model.SponsorBannerDetail;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.model.search.SearchResponse;
import com.alnonor.model.version.VersionDetail;
import com.alnonor.stickers.AlnonorStickerPackDetailFragment;
import com.alnonor.stickers.AlnonorStickerPackListFragment;
import com.alnonor.util.Constants;
import com.alnonor.util.CustomAsyncTask;
import com.alnonor.util.LogEventTracker;
import com.alnonor.util.MemeConstants;
import com.alnonor.util.SessionManager;
import com.alnonor.util.Utility;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as the click listener for every toolbar, banner and bottom-menu view registered in
 * setListeners, and as the MasterFragmentCallback through which fragments ask for navigation with
 * the showFragment overloads. Screens are identified throughout by fragment class names, which
 * double as fragment tags and back stack entry names.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, MasterFragment.MasterFragmentCallback {

    /**
     * Request code used by askPermission for every runtime permission request;
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    private final int MULTIPLE_PERMISSION_ACCESS_REQUEST_CODE = 1001;
    /**
     * The views below are injected by ButterKnife.bind in onCreate, right after setContentView.
     * They stay null until then, which is why init, setListeners and the menu setup all run after
     * the bind.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.status_bar)
    CustomStatusBarView statusBarView;
    @BindView(R.id.common_toolbar)
    RelativeLayout layoutCommonToolBar;
    @BindView(R.id.common_toolbar_heading)
    TextView menuCommonToolbarHeading;
    @BindView(R.id.menu_common_toolbar_header_back)
    ImageView menuCommonBack;
    /**
     * Dashboard toolbar. Like the other toolbar layouts, it is hidden on every setupMenu call and
     * shown again only for its own screen.
     */
    @BindView(R.id.dashboard_toolbar)
    RelativeLayout layoutTBDashboard;
    @BindView(R.id.iv_tv)
    ImageView imgAlnonorTV;
    @BindView(R.id.iv_dot)
    ImageView imgDot;
    @BindView(R.id.layout_search_for_alnonor_dashboard)
    RelativeLayout layoutMenuSearchForAlnonorDashboard;
    /**
     * Fixed sponsored banner. setupMenu shows it on the dashboard only when no scrollable banner
     * view has been registered through showBanner.
     */
    @BindView(R.id.banner)
    SimpleDraweeView bannerView;
    @BindView(R.id.layout_tv)
    RelativeLayout menuTV;
    @BindView(R.id.iv_info)
    ImageView menuInfo;
    @BindView(R.id.iv_play_pause)
    ImageView menuPlayPause;
    @BindView(R.id.detail_toolbar)
    RelativeLayout layoutTBDetail;
    @BindView(R.id.iv_add_alnonor)
    ImageView menuAddKulfie;
    @BindView(R.id.menu_detail_header_back)
    ImageView menuDetailBack;
    @BindView(R.id.menu_like)
    ImageView menuLike;
    @BindView(R.id.explore_toolbar)
    RelativeLayout layoutTBExplore;
    @BindView(R.id.explore_heading)
    TextView menuHeadingExplorer;
    @BindView(R.id.profile_toolbar)
    RelativeLayout layoutTBProfile;
    @BindView(R.id.profile_heading)
    TextView menuHeadingProfile;
    @BindView(R.id.menu_settings)
    ImageView menuProfileSettings;
    @BindView(R.id.sticker_toolbar)
    RelativeLayout layoutTBSticker;
    @BindView(R.id.sticker_heading)
    TextView menuHeadingSticker;
    @BindView(R.id.other_toolbar)
    RelativeLayout layoutTbOthers;
    @BindView(R.id.footer)
    LinearLayout layoutFooter;
    /**
     * Besides opening the status list, its selected state marks a download that waited for the
     * storage permission, which onRequestPermissionsResult retries once the permission is granted.
     */
    @BindView(R.id.iv_download_whats_app_status)
    ImageView ivDownloadWhatsAppStatus;
    @BindView(R.id.menu_k_home)
    RelativeLayout bottomKHome;
    @BindView(R.id.iv_k_home)
    ImageView bottomImgKHome;
    @BindView(R.id.tv_k_home)
    TextView bottomTextKHome;
    @BindView(R.id.menu_bottom_search)
    RelativeLayout bottomSearch;
    @BindView(R.id.tv_bottom_search)
    TextView bottomTvSearch;
    @BindView(R.id.iv_bottom_search)
    ImageView bottomImgSearch;
    @BindView(R.id.tv_bottom_sticker)
    TextView bottomTvSticker;
    /**
     * Its selected state does the same job for the sticker list that the status download icon does
     * for its screen after a permission grant.
     */
    @BindView(R.id.iv_bottom_sticker)
    ImageView bottomImgSticker;
    @BindView(R.id.menu_bottom_sticker)
    RelativeLayout bottomWAStickers;
    @BindView(R.id.menu_explore)
    RelativeLayout bottomExplore;
    @BindView(R.id.iv_explore)
    ImageView bottomImgExplore;
    @BindView(R.id.tv_explore)
    TextView bottomTvExplore;
    @BindView(R.id.menu_bottom_profile)
    RelativeLayout bottomProfile;
    @BindView(R.id.iv_bottom_profile)
    ImageView bottomImgProfile;
    @BindView(R.id.tv_bottom_profile)
    TextView bottomTvProfile;
    @BindView(R.id.header)
    View headerView;
    @BindView(R.id.search_results_toolbar)
    RelativeLayout layoutTBSearchResults;
    @BindView(R.id.menu_results_header_back)
    ImageView menuResultsHeaderBack;
    @BindView(R.id.results_heading)
    TextView menuResultsHeading;
    @BindView(R.id.layout_filter_result)
    RelativeLayout menuSearchResultFilter;
    /**
     * Ad banner that setupMenu shows only for the TV detail screen; fragments reach it through
     * getAdView.
     */
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Last banner data given to showBanner, possibly null; dashboardBannerClicked reads its link.
     */
    public SponsorBannerDetail bannerDetail;
    /**
     * Info flag taken from the dashboard response. It picks the info icon image and decides
     * whether tapping the icon opens the news screen.
     */
    private boolean infoIconStatus;
    /**
     * Set by showHelpScreen when the help has not been marked as shown. While it is true,
     * showBanner hides both banner views, and no method of this class sets it back to false.
     */
    private boolean isAppFirstUSage;
    private ShowcaseView showcaseView;
    private int positionShowCaseView = 0;
    /**
     * Banner view supplied by a fragment, kept after showBanner loads a scrolling banner into it.
     * Once set, setupMenu shows it instead of bannerView on the dashboard.
     */
    private SimpleDraweeView mScrollableBannerView;
    /**
     * Settings dialog for a permanently denied permission. It is checked before it is shown again
     * and before any follow-up permission step, so the user is not asked twice at once.
     */
    private AlertDialog neverAskAgainDialog;
    /**
     * Clip position handed in by setLastStoryPlayPosition. The back handling for the
     * KEY_DETAIL_PAGE_FRAGMENT_1 screen copies it into the rebuilt detail screen and then resets
     * it to -1.
     */
    private int mLastStoryPlayPosition;
    /**
     * Hand-off from onNewIntent to onResume: the intent is stored here and routed on the next
     * resume, after which both fields are cleared.
     */
    private boolean isOnNewIntentCalled;
    private Intent newIntent;
    /**
     * checkForAppVersion only sends its request while this is false.
     */
    private boolean mIsVersionChecked;
    /**
     * Pager registered by a fragment through setViewPager and returned unchanged by getViewPager.
     */
    private ViewPager mViewPager;
    private Timer mTimerSnackBar;
    /**
     * Bounce animation loaded once in init and reused by animateLikeView for every like tap.
     */
    private Animation animFavIcon;
    private SessionManager mSessionManager;
    /**
     * Language chooser built in checkForLanguagePopup. The TextViews and buttons below belong to
     * it and are looked up again each time it is created.
     */
    private Dialog mLanguageDialog;
    private TextView mTvTelugu;
    private TextView mTvHindi;
    private TextView mTvTamil;
    private TextView mTvMalyalam;
    private TextView mTvEnglish;
    private Button mBtnCancel;
    private Button mBtnSubmit;
    /**
     * Helper created in init. Most dialogs, log calls and parses in this class go through it, so
     * it must exist before checkForLanguagePopup runs.
     */
    private Utility mUtility;
    /**
     * Flag owned by fragments; this class only stores it through setShareMessage and
     * getShareMessage.
     */
    private boolean mShareMessage;
    /**
     * Set in onPause when a detail or TV player was paused, and cleared in onResume once that
     * player is resumed. It is public so fragments can read or change it.
     */
    public boolean isPlayerOnPauseCalled;
    public LogEventTracker logEventTracker;
    /**
     * Created only by initFacebook; until then onActivityResult has nothing to forward login
     * results to.
     */
    private CallbackManager callbackManager;

    /**
     * Order matters here. Views must be bound before init and setListeners use them, and init
     * creates the session manager and helper that checkForLanguagePopup needs. The language step
     * is what finally routes the launch intent to a screen. setUpBottomMenuOnStart then highlights
     * the home entry, and getConfiguration starts its request last without anything waiting on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        init();
        setupRateDialog();
        setListeners();
        checkForLanguagePopup();
        setUpBottomMenuOnStart();
        getConfiguration();
    }

    /**
     * Called by a fragment that owns a LoginButton. Each call creates a fresh CallbackManager and
     * replaces the stored one, so onActivityResult forwards login results only to the latest
     * button. A successful login goes on to fetchUserInfoFromFacebook, a cancel does nothing, and
     * an error shows the exception message in a dialog.
     */
    public void initFacebook(LoginButton fbLogin) {
        callbackManager = CallbackManager.Factory.create();
        fbLogin.setReadPermissions("email", "public_profile", "user_friends");
        fbLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                fetchUserInfoFromFacebook(loginResult);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                mUtility.showDialog(exception.getMessage());
            }
        });
    }

    /**
     * True whenever the SDK holds a current access token, whether or not fetchUserInfoFromFacebook
     * ever stored profile data in the session.
     */
    public boolean isUserLoggedInFromFacebook() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Starts a Graph me request for the logged-in user behind a progress dialog. The dialog is
     * hidden on every path: by sendFacebookDataToSerever on success, in the catch when parsing
     * fails, or in the else branch when no request parameters are available.
     */
    private void fetchUserInfoFromFacebook(final LoginResult loginResult) {
        mUtility.showProgressDialog();
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // Only id is required. getString throws when it is missing, as does a null object,
                // and both end in the catch with the failure dialog. Email and both names are
                // copied only when present, so absent ones stay unset on FacebookData.
                try {
                    FacebookData facebookData = new FacebookData();
                    facebookData.setAccessToken(loginResult.getAccessToken().getToken());
                    facebookData.setFbId(object.getString("id"));
                    if (object.has("email")) {
                        facebookData.setEmail(object.getString("email"));
                    }
                    if (object.has("first_name")) {
                        facebookData.setFirstName(object.getString("first_name"));
                    }
                    if (object.has("last_name")) {
                        facebookData.setLastName(object.getString("last_name"));
                    }
                    // The thumbnail URL is built by inserting the id into a format string
                    // resource.
                    facebookData.setThumbImageUrl(String.format(getString(R.string.facebook_thumb_image_url), object.getString("id")));
                    // The profile is stored under FACEBOOK_OBJ_KEY before the heading refresh, so
                    // the screens refreshed next can read it from the session.
                    mSessionManager.putObject("FACEBOOK_OBJ_KEY", facebookData);
                    sendFacebookDataToSerever();
                    updateDashboardHeading();
                } catch (Exception e) {
                    e.printStackTrace();
                    mUtility.hideProgressDialog();
                    mUtility.showDialog(getString(R.string.failure_message));
                }
            }
        });
        // When the helper returns null, the request is never executed and the user sees the
        // failure dialog instead.
        Bundle parameters = mUtility.getFacebookRequestBundleWithProof(getApplicationContext());
        if (parameters != null) {
            // Requested fields; the callback above reads only id, email, first_name and last_name
            // from the reply.
            parameters.putString("fields", "id,name,first_name,last_name,email,photos,friendlists");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            mUtility.hideProgressDialog();
            mUtility.showDialog(getString(R.string.failure_message));
        }
    }

    /**
     * Refreshes the screen the login came from. A visible dashboard page is told to show its top
     * heading, while a visible profile screen is popped and replaced by the favourites list. Any
     * other screen is left as it is.
     */
    private void updateDashboardHeading() {
        if (isFragmentVisible(DashboardFragment.class.getName())) {
            DashboardFragment fragment = (DashboardFragment) getFragment(DashboardFragment.class.getName());
            if (fragment != null) {
                fragment.showTopHeading(true);
            }
        } else if (isFragmentVisible(ProfileFragment.class.getName())) {
            if (getFragment(ProfileFragment.class.getName()) != null) {
                getSupportFragmentManager().popBackStack();
                showFragment(FavGifListFragment.getInstance());
            }
        }
    }

    /**
     * Ends the login flow by hiding the progress dialog that fetchUserInfoFromFacebook showed.
     */
    private void sendFacebookDataToSerever() {
        mUtility.hideProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from a share (request code 999) shows the rate dialog and is never forwarded
        // to the Facebook callback manager.
        if (requestCode == Constants.RETURN_CODE_SHARE) {
            mUtility.showRateDialog();
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * RateThisApp.onStart records the launch, and showRateDialogIfNeeded decides from the config
     * set in onCreate whether the rate dialog appears now. The Branch session is started on every
     * start, not only the first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);
        checkBranchSession();
    }

    /**
     * Initialises Branch with the data URI of the current intent, which onNewIntent keeps up to
     * date through setIntent. Errors are only logged; the referral object and link properties are
     * not used here.
     */
    private void checkBranchSession() {
        Branch branch = Branch.getInstance();
        branch.initSession(new Branch.BranchUniversalReferralInitListener() {
            @Override
            public void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error) {
                if (error != null) {
                    Log.i("MyApp", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    /**
     * The three branches are exclusive, so a pending new intent is routed first and players are
     * not resumed on that pass. onRequestPermissionsResult also calls this method directly after
     * recording a never-ask-again denial; that is how the detail screen gets asked to request its
     * permissions again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnNewIntentCalled && newIntent != null) {
            isOnNewIntentCalled = false;
            checkForNotificationScreen(newIntent);
            newIntent = null;
        } else if (isFragmentVisible(DetailPagerFragment.class.getName())) {
            DetailPagerFragment fragment = (DetailPagerFragment) getFragment(DetailPagerFragment.class.getName());
            if (fragment != null) {
                // Re-asking happens only when a never-ask-again denial is stored and the settings
                // dialog is not on screen. Otherwise a player paused in onPause is resumed and the
                // pause flag cleared.
                if (isNeverAskAgainClicked() && (neverAskAgainDialog == null || !neverAskAgainDialog.isShowing())) {
                    fragment.askForPermissions();
                } else if (isPlayerOnPauseCalled) {
                    if (fragment != null) {
                        isPlayerOnPauseCalled = false;
                        fragment.onResumeEvent();
                    }
                }
            }
        } else if (isFragmentVisible(AlnonorTvDetailFragment.class.getName())) {
            AlnonorTvDetailFragment fragment = (AlnonorTvDetailFragment) getFragment(AlnonorTvDetailFragment.class.getName());
            if (fragment != null) {
                // The TV detail player resumes on every resume without checking
                // isPlayerOnPauseCalled, and the flag is cleared.
                fragment.onResumeEvent();
                isPlayerOnPauseCalled = false;
            }
        }
    }

    /**
     * The visible player is paused before super.onPause, and isPlayerOnPauseCalled records that so
     * onResume resumes it. Only one of the two detail screens is handled per call, with the image
     * detail pager taking precedence.
     */
    @Override
    protected void onPause() {
        if (isFragmentVisible(DetailPagerFragment.class.getName())) {
            DetailPagerFragment fragment = (DetailPagerFragment) getFragment(DetailPagerFragment.class.getName());
            if (fragment != null) {
                fragment.onPauseEvent();
                isPlayerOnPauseCalled = true;
            }
        } else if (isFragmentVisible(AlnonorTvDetailFragment.class.getName())) {
            AlnonorTvDetailFragment fragment = (AlnonorTvDetailFragment) getFragment(AlnonorTvDetailFragment.class.getName());
            if (fragment != null) {
                fragment.onPauseEvent();
                isPlayerOnPauseCalled = true;
            }
        }
        super.onPause();
    }

    /**
     * method checkForLanguagePopup() before starting application we choose a language
     */
    private void checkForLanguagePopup() {
        // The dashboard chrome is set up first, so the toolbars match the first screen while the
        // dialog is open.
        setupMenu(DashboardPagerFragment.class.getName());
        String isPreviouslyCalled = mSessionManager.getString("APP_LAUNCH_LANGUAGE_POPUP");
        // The chooser appears only while APP_LAUNCH_LANGUAGE_POPUP is empty, and only a successful
        // submit writes that key. Cancelling therefore closes the dialog without saving, and it
        // appears again on the next onCreate. Back presses and outside taps cannot cancel it, so
        // its two buttons are the only way out.
        if (Utility.isAllNullOrEmpty(isPreviouslyCalled) && (mLanguageDialog == null || !mLanguageDialog.isShowing())) {
            mLanguageDialog = new Dialog(this);
            mLanguageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = mLanguageDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            mLanguageDialog.setCancelable(false);
            mLanguageDialog.setCanceledOnTouchOutside(false);
            mLanguageDialog.setContentView(R.layout.layout_popup_language_choose);
            mTvTelugu = mLanguageDialog.findViewById(R.id.tv_language_telugu);
            mTvHindi = mLanguageDialog.findViewById(R.id.tv_language_hindi);
            mTvTamil = mLanguageDialog.findViewById(R.id.tv_language_tamil);
            mTvMalyalam = mLanguageDialog.findViewById(R.id.tv_language_malayalam);
            mTvEnglish = mLanguageDialog.findViewById(R.id.tv_language_english);
            // Malayalam option is hidden
            mTvMalyalam.setVisibility(View.GONE);
            mBtnCancel = mLanguageDialog.findViewById(R.id.btn_cancel);
            mBtnSubmit = mLanguageDialog.findViewById(R.id.btn_submit);
            // Marks the languages already saved before the click listeners are attached.
            setLanguageSelectedOnStart();
            // One listener serves all options: each language row toggles its own entry through
            // changeLanguage, while the two buttons cancel or submit.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_language_telugu:
                            changeLanguage(getString(R.string.telugu), mTvTelugu);
                            break;
                        case R.id.tv_language_hindi:
                            changeLanguage(getString(R.string.hindi), mTvHindi);
                            break;
                        case R.id.tv_language_tamil:
                            changeLanguage(getString(R.string.tamil), mTvTamil);
                            break;
                        case R.id.tv_language_malayalam:
                            changeLanguage(getString(R.string.malayalam), mTvMalyalam);
                            break;
                        case R.id.tv_language_english:
                            changeLanguage(getString(R.string.english), mTvEnglish);
                            break;
                        case R.id.btn_cancel:
                            cancelLanguagePopupClicked();
                            break;
                        case R.id.btn_submit:
                            submitLanguagePopupClicked();
                            break;
                    }
                }
            };
            mTvTelugu.setOnClickListener(onClickListener);
            mTvHindi.setOnClickListener(onClickListener);
            mTvTamil.setOnClickListener(onClickListener);
            mTvMalyalam.setOnClickListener(onClickListener);
            mBtnCancel.setOnClickListener(onClickListener);
            mBtnSubmit.setOnClickListener(onClickListener);
            mTvEnglish.setOnClickListener(onClickListener);
            // Runs on every dismissal, from cancel as well as submit. The transliteration map is
            // rebuilt and only then is the launch intent routed, so the first screen appears after
            // the dialog closes.
            mLanguageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mUtility.createTransliteraionLanguageMap();
                    onLanguageSelection();
                }
            });
            mLanguageDialog.show();
        } else {
            onLanguageSelection();
        }
    }

    /**
     * method onLanguageSelection() called once the language is chosen; opens the screen requested by the launch intent
     */
    private void onLanguageSelection() {
        // Routes the current intent to its first screen. The version check runs only when that
        // intent carries a non-null PRE_LOADED_DASHBOARD_DATA_RESULT extra; for example, a launch
        // from a notification with only a data extra skips it.
        mUtility.sendLanguageSoundTagToOneSignal();
        checkForNotificationScreen(getIntent());
        if (getIntent() != null &&
                getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("PRE_LOADED_DASHBOARD_DATA_RESULT") &&
                getIntent().getExtras().getString("PRE_LOADED_DASHBOARD_DATA_RESULT") != null) {
            checkForAppVersion();
        }
    }

    /**
     * method cancelLanguagePopupClicked() method which is used when the user exits the language selection
     */
    private void cancelLanguagePopupClicked() {
        // Dismissing fires the dismiss listener, so the launch intent is still routed even though
        // no language choice is saved.
        if (mLanguageDialog != null)
            mLanguageDialog.dismiss();
    }

    /**
     * method submitLanguagePopupClicked() method which is used to submit the language selection done by the user
     */
    private void submitLanguagePopupClicked() {
        // Submit needs at least one language selected, as the helper reports; otherwise a toast
        // asks for one and the dialog stays open. On success the launch key is saved, so the
        // chooser is not shown again.
        if (mUtility.isLanguageSelected()) {
            if (mLanguageDialog != null)
                mLanguageDialog.dismiss();
            mSessionManager.putString("APP_LAUNCH_LANGUAGE_POPUP", "true");
        } else {
            mUtility.showMessageInToast(getString(R.string.select_language_message));
        }
    }

    /**
     * Creates the shared helpers that every later step depends on. It runs once per onCreate, so
     * the update-popup session counter advances once per activity creation.
     */
    private void init() {
        logEventTracker = new LogEventTracker(this);
        mSessionManager = SessionManager.getInstance(this);
        animFavIcon = AnimationUtils.loadAnimation(this, R.anim.bounce);
        mUtility = new Utility(this);
        mUtility.updateSessionCountForUpdatePopup();
    }

    /**
     * All views route to onClick, where the dashboard search bar and the bottom search entry are
     * both handled as the search tab.
     */
    private void setListeners() {
        menuInfo.setOnClickListener(this);
        menuPlayPause.setOnClickListener(this);
        bannerView.setOnClickListener(this);
        menuTV.setOnClickListener(this);
        layoutMenuSearchForAlnonorDashboard.setOnClickListener(this);
        ivDownloadWhatsAppStatus.setOnClickListener(this);
        menuAddKulfie.setOnClickListener(this);
        menuDetailBack.setOnClickListener(this);
        menuLike.setOnClickListener(this);
        menuProfileSettings.setOnClickListener(this);
        menuResultsHeaderBack.setOnClickListener(this);
        menuSearchResultFilter.setOnClickListener(this);
        menuCommonBack.setOnClickListener(this);

        bottomKHome.setOnClickListener(this);
        bottomExplore.setOnClickListener(this);
        bottomSearch.setOnClickListener(this);
        bottomWAStickers.setOnClickListener(this);
        bottomProfile.setOnClickListener(this);
    }

    /**
     * Each call first resets the chrome to a baseline: every toolbar, both banners and the ad
     * hidden, the header visible with the status-bar background, and the footer visible. It then
     * turns on only what the named screen needs, so the result depends on this call alone. For
     * example, DetailPagerFragment hides header and footer for a full-screen view, while the TV
     * list, the create screen or a name that matches no branch keeps just the baseline.
     */
    public void setupMenu(String current_fragment_name) {
        menuLike.clearAnimation();
        layoutTBDashboard.setVisibility(View.GONE);
        layoutTBDetail.setVisibility(View.GONE);
        layoutTBExplore.setVisibility(View.GONE);
        layoutTBProfile.setVisibility(View.GONE);
        layoutTBSticker.setVisibility(View.GONE);
        layoutTBSearchResults.setVisibility(View.GONE);
        layoutTbOthers.setVisibility(View.GONE);
        layoutCommonToolBar.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        mAdView.setVisibility(View.GONE);
        headerView.setVisibility(View.VISIBLE);
        headerView.setBackgroundResource(R.drawable.bg_status_bar);
        layoutFooter.setVisibility(View.VISIBLE);
        if (current_fragment_name.equals(CategoryFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(DetailPagerFragment.class.getName())) {
            headerView.setVisibility(View.GONE);
            layoutFooter.setVisibility(View.GONE);
        } else if (current_fragment_name.equals(SearchFragment.class.getName())) {
            headerView.setVisibility(View.GONE);
        } else if (current_fragment_name.equals(SearchResultsPagerFragment.class.getName())) {
            layoutTBSearchResults.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(DashboardPagerFragment.class.getName())) {
            // A scrollable banner registered by showBanner takes the place of the fixed one.
            layoutTBDashboard.setVisibility(View.VISIBLE);
            if (mScrollableBannerView != null) {
                mScrollableBannerView.setVisibility(View.VISIBLE);
            } else {
                bannerView.setVisibility(View.VISIBLE);
            }
        } else if (current_fragment_name.equals(ConceptsFragment.class.getName())) {
            layoutTBExplore.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(NewsFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(NewsDetailFragment.class.getName())) {
            headerView.setVisibility(View.GONE);
        } else if (current_fragment_name.equals(SettingsFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(FavGifListFragment.class.getName())) {
            layoutTBProfile.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(AlnonorChatHelperFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(AlnonorTvListFragment.class.getName())) {

        } else if (current_fragment_name.equals(AlnonorTvDetailFragment.class.getName())) {
            mAdView.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(ProfileFragment.class.getName())) {
            layoutTBProfile.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(UploadFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(UploadFragment2.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(GalleryItemFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
            // The black header colour replaces the status-bar drawable only until the next
            // setupMenu call resets it.
            headerView.setBackgroundColor(getResources().getColor(R.color.black));
        } else if (current_fragment_name.equals(SettingsMainFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(EditSettingsFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(OurOtherAppFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(WhatsAppStatusListFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(CreateAlnonorFragment.class.getName())) {
        } else if (current_fragment_name.equals(AlnonorStickerPackListFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        } else if (current_fragment_name.equals(AlnonorStickerPackDetailFragment.class.getName())) {
            layoutCommonToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the heading to the toolbar that belongs to the named screen. The search results page
     * and its pager share one heading, GifDetailFragment headings are dropped, and any other name
     * writes to the common toolbar. The String overload below routes the same way for plain text.
     */
    public void setHeadingText(String fragmentName, Spanned heading) {
        if (fragmentName.equals(ConceptsFragment.class.getName())) {
            menuHeadingExplorer.setText(heading);
        } else if (fragmentName.equals(SearchResultsFragment.class.getName()) || fragmentName.equals(SearchResultsPagerFragment.class.getName())) {
            menuResultsHeading.setText(heading);
        } else if (fragmentName.equals(ProfileFragment.class.getName())) {
            menuHeadingProfile.setText(heading);
        } else if (fragmentName.equals(GifDetailFragment.class.getName())) {
        } else {
            menuCommonToolbarHeading.setText(heading);
        }
    }

    public void setHeadingText(String fragmentName, String heading) {
        if (fragmentName.equals(ConceptsFragment.class.getName())) {
            menuHeadingExplorer.setText(heading);
        } else if (fragmentName.equals(SearchResultsFragment.class.getName()) || fragmentName.equals(SearchResultsPagerFragment.class.getName())) {
            menuResultsHeading.setText(heading);
        } else if (fragmentName.equals(ProfileFragment.class.getName())) {
            menuHeadingProfile.setText(heading);
        } else if (fragmentName.equals(GifDetailFragment.class.getName())) {
        } else {
            menuCommonToolbarHeading.setText(heading);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden icon takes no toolbar space.
     */
    public void setPlayPauseIconVisibility(boolean visibility) {
        if (visibility) {
            menuPlayPause.setVisibility(View.VISIBLE);
        } else {
            menuPlayPause.setVisibility(View.GONE);
        }
    }

    /**
     * resetBottomMenu runs first: when a bottom-tab screen is visible, it highlights home and
     * opens the dashboard before the branches below are checked. With a single back stack entry,
     * the dashboard hands back to its own backPressHandling, while category, search results and
     * detail go to the dashboard. Any other screen finishes the activity.
     */
    @Override
    public void onBackPressed() {
        resetBottomMenu();
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            if (isFragmentVisible(DashboardPagerFragment.class.getName())) {
                checkDashboardBackButton();
            } else if (isFragmentVisible(CategoryFragment.class.getName()) || isFragmentVisible(SearchResultsPagerFragment.class.getName()) ||
                    isFragmentVisible(DetailPagerFragment.class.getName())) {
                getSupportFragmentManager().popBackStack();
                showFragment(DashboardPagerFragment.getInstance());
            } else {
                finish();
            }
        } else if (isFragmentVisible(AlnonorTvListFragment.class.getName())) {
            checkAlnonorTvStoryBackButton();
        } else if (isFragmentVisible("KEY_DETAIL_PAGE_FRAGMENT_1")) {
            mUtility.showProgressDialog();
            getSupportFragmentManager().popBackStack();
            final Bundle bundle = ((DetailPagerFragment) getFragment(DetailPagerFragment.class.getName())).getArguments();
            getSupportFragmentManager().popBackStack();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mUtility.hideProgressDialog();
                            DetailPagerFragment fragment = DetailPagerFragment.getInstance();
                            bundle.putInt("KEY_LAST_STORY_CLIP_POS", mLastStoryPlayPosition);
                            mLastStoryPlayPosition = -1;
                            fragment.setArguments(bundle);
                            showFragment(fragment);
                        }

                    });
                }
            }, 5);
        } else if (isFragmentVisible(GalleryItemFragment.class.getName())) {
            galleryItemBackButtonClickEvent();
        } else if (isFragmentVisible(EditSettingsFragment.class.getName())) {
            handleBackButtonOnEditScreen();
        } else if (isFragmentVisible(CreateMemeFragment.class.getName())) {
            onCreateMemeBackPress();
        } else if (isFragmentVisible(CreateAlnonorFragment.class.getName())) {
            getSupportFragmentManager().popBackStack();
        } else if (isFragmentVisible(SettingsMainFragment.class.getName())) {
            handleBackButtonOnSettingsMainScreen();
        } else if (isFragmentVisible(ConceptsFragment.class.getName()) || isFragmentVisible(SearchFragment.class.getName()) || isFragmentVisible(ConceptsFragment.class.getName()) ||
                isFragmentVisible(FavGifListFragment.class.getName()) || isFragmentVisible(AlnonorStickerPackListFragment.class.getName()) ||
                isFragmentVisible(WhatsAppStatusListFragment.class.getName())) {
            menuKButtonClickEvent();
        } else if (isFragmentVisible(SearchResultsPagerFragment.class.getName())) {
            // Search results decide their own back behaviour.
            SearchResultsPagerFragment fragment = (SearchResultsPagerFragment) getFragment(SearchResultsPagerFragment.class.getName());
            if (fragment != null) {
                fragment.onBackPressed();
            }
        } else if (isFragmentVisible(DetailPagerFragment.class.getName())) {
            // Media controls are hidden before the immediate pop, while the detail screen is still
            // visible for hideMediaControllerOnBack to find. The progress dialog is shown briefly
            // and hidden 300 ms later on the UI thread.
            mUtility.showProgressDialog();
            hideMediaControllerOnBack();
            getSupportFragmentManager().popBackStackImmediate();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mUtility.hideProgressDialog();
                        }
                    });
                }
            }, 300);
        } else {
            // Any other screen pops one entry, after hiding the controls of a visible TV detail
            // player.
            hideMediaControllerOnBack();
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * method onCreateMemeBackPress() handles the back press on the create meme screen
     */
    private void onCreateMemeBackPress() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * method hideMediaControllerOnBack() hides the media controls of the visible player screen
     */
    private void hideMediaControllerOnBack() {
        // Only one player is handled, the detail pager first, and only when its fragment reports
        // itself visible.
        if (isFragmentVisible(DetailPagerFragment.class.getName())) {
            DetailPagerFragment fragment = (DetailPagerFragment) getFragment(DetailPagerFragment.class.getName());
            if (fragment != null) {
                if (fragment.isVisible()) {
                    fragment.hideMediaControl();
                }
            }
        } else if (isFragmentVisible(AlnonorTvDetailFragment.class.getName())) {
            AlnonorTvDetailFragment fragment = (AlnonorTvDetailFragment) getFragment(AlnonorTvDetailFragment.class.getName());
            if (fragment != null) {
                if (fragment.isVisible()) {
                    fragment.hideMediaControl();
                }
            }
        }
    }

    /**
     * method checkDashboardBackButton() method used to handle the back functionality of the dashboard
     */
    private void checkDashboardBackButton() {
        // A dashboard that is missing or not visible ends the activity.
        DashboardPagerFragment fragment = (DashboardPagerFragment) getFragment(DashboardPagerFragment.class.getName());
        if (fragment != null && fragment.isVisible()) {
            fragment.backPressHandling();
        } else {
            finish();
        }
    }

    /**
     * method checkAlnonorTvStoryBackButton() method used to handle the back functionality of the Alnonor TV
     */
    private void checkAlnonorTvStoryBackButton() {
        // While the TV list is visible, back calls selectTag(0, true, null) on it instead of
        // leaving; otherwise one entry is popped.
        AlnonorTvListFragment fragment = (AlnonorTvListFragment) getFragment(AlnonorTvListFragment.class.getName());
        if (fragment != null && fragment.isVisible()) {
            fragment.selectTag(0, true, null);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * method uploadButtonClickEvent() method will show the upload Fragment
     */
    public void uploadButtonClickEvent() {
        mUtility.logClickEvent("Upload", "Open");
        showFragment(R.id.container, UploadFragment.getInstance());
    }

    /**
     * method galleryItemBackButtonClickEvent() method used to handle the functionality of the back button of the Gallery
     */
    private void galleryItemBackButtonClickEvent() {
        // Pops the gallery and, 1 s later on the UI thread, calls selectGifVideoClickEvent on the
        // upload screen if that screen is then visible. The progress dialog covers the wait.
        // Nothing happens when no gallery fragment is found.
        if (getFragment(GalleryItemFragment.class.getName()) != null) {
            getSupportFragmentManager().popBackStack();
            mUtility.showProgressDialog();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mUtility.hideProgressDialog();
                            UploadFragment fragment = (UploadFragment) getFragment(UploadFragment.class.getName());
                            if (fragment != null && fragment.isVisible()) {
                                fragment.selectGifVideoClickEvent();
                            }
                        }
                    });
                }
            }, 1000);
        }
    }

    /**
     * method menuBackButtonClickEvent() method is used to handle the back functionality of the menu back button
     */
    private void menuBackButtonClickEvent() {
        // Shared by the three toolbar back arrows. A visible search screen is removed by its own
        // transaction before the normal back handling runs, and the gallery screen skips
        // onBackPressed and uses its own path.
        if (isFragmentVisible(GalleryItemFragment.class.getName())) {
            galleryItemBackButtonClickEvent();
        } else {
            if (isFragmentVisible(SearchFragment.class.getName())) {
                SearchFragment fragment = (SearchFragment) getFragment(SearchFragment.class.getName());
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
            onBackPressed();
        }
    }

    /**
     * method menuUploadButtonClickEvent() passes the upload click on to the visible detail screen
     */
    private void menuUploadButtonClickEvent() {
        DetailPagerFragment fragment = (DetailPagerFragment) getFragment(DetailPagerFragment.class.getName());
        if (fragment != null) {
            if (fragment.isVisible()) {
                fragment.uploadButtonClicked(null, false);
            }
        }
    }

    /**
     * method handleBackButtonOnEditScreen() back button on edit screen
     */
    private void handleBackButtonOnEditScreen() {
        // The edit screen decides what back does; nothing is popped here.
        if (isFragmentVisible(EditSettingsFragment.class.getName())) {
            EditSettingsFragment fragment = (EditSettingsFragment) getFragment(EditSettingsFragment.class.getName());
            if (fragment != null && fragment.isVisible()) {
                fragment.onBackPressEvent();
            }
        }
    }

    /**
     * method clearFragmentBackStack() clears the fragment back stack and removes all added fragments
     */
    public void clearFragmentBackStack() {
        // The count is read once, so exactly that many immediate pops run; for example, 3 entries
        // give 3 pops. The remaining fragments are then removed one transaction each. commit is
        // asynchronous, so the list being walked does not shrink during the loop.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                Fragment fragment = getSupportFragmentManager().getFragments().get(i);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
        }
    }

    /**
     * method handleBackButtonOnSettingsMainScreen() back button of the settings screen
     */
    private void handleBackButtonOnSettingsMainScreen() {
        // After a language change (LANGUAGE_KEY_CHANGED is "true", written by changeLanguage),
        // back goes to the home tab instead of popping, and the flag is not cleared here.
        // Otherwise one entry is popped and the progress dialog flashes for 100 ms.
        String languageChanged = mSessionManager.getString("LANGUAGE_KEY_CHANGED");
        if (languageChanged != null && languageChanged.equals("true")) {
            bottomMenuClicked(R.id.menu_k_home);
        } else {
            mUtility.showProgressDialog();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mUtility.hideProgressDialog();
                        }
                    });
                }
            }, 100);
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * method setInfoIcon() method to display the info icon based on the info status
     */
    public void setInfoIcon() {
        // Shows the enabled image when the dashboard reported info available, and the disabled
        // image otherwise.
        if (infoIconStatus) {
            menuInfo.setImageResource(R.drawable.ic_info_enable);
        } else {
            menuInfo.setImageResource(R.drawable.ic_info_disable);
        }
    }

    /**
     * method setPausePlayIcon() method to display the pause play icon based on session value
     */
    private void setPausePlayIcon() {
        if (mSessionManager.getString("APP_GIF_PLAY_STATUS").equals("PLAY")) {
            menuPlayPause.setImageResource(R.drawable.play);
        } else {
            menuPlayPause.setImageResource(R.drawable.pause);
        }
    }

    /**
     * method menuInfoButtonClickEvent() to be used while opening the news fragment after on click the info button
     */
    private void menuInfoButtonClickEvent() {
        // A tap on the disabled icon does nothing.
        if (infoIconStatus) {
            showFragment(NewsFragment.getInstance());
        }
    }

    /**
     * method menuSettingsClickEvent() Methods used to display a fragment of settings
     */
    private void menuSettingsClickEvent() {
        showFragment(SettingsMainFragment.getInstance());
    }

    /**
     * method menuSearchClickEvent() On clicking search button in menu
     */
    private void menuSearchClickEvent() {
        // From search results, the results screen is popped first and the search screen shown 100
        // ms later on the UI thread, giving the queued pop time to run. This showFragment overload
        // sets no pop animations.
        if (isFragmentVisible(SearchResultsPagerFragment.class.getName())) {
            getSupportFragmentManager().popBackStack();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFragment(R.id.container, SearchFragment.getInstance(), R.anim.fade_in, R.anim.fade_out);
                        }
                    });
                }
            }, 100);
        } else {
            showFragment(R.id.container, SearchFragment.getInstance(), R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * method menuPlayPauseClickEvent() toggles the GIF play/pause state and refreshes the visible screen
     */
    private void menuPlayPauseClickEvent() {
        // Flips APP_GIF_PLAY_STATUS between PLAY and PAUSE and shows the icon for the new state;
        // the logged label is the value before the flip. For example, a stored PLAY logs PLAY,
        // shows the pause icon and stores PAUSE. Only the first visible one of four screens is
        // then refreshed.
        if (mSessionManager.getString("APP_GIF_PLAY_STATUS").equals("PLAY")) {
            mUtility.logClickEvent("GIF_Play_PAUSE_EVENT", "PLAY");
            menuPlayPause.setImageResource(R.drawable.pause);
            mSessionManager.putString("APP_GIF_PLAY_STATUS", "PAUSE");
        } else {
            mUtility.logClickEvent("GIF_Play_PAUSE_EVENT", "PAUSE");
            menuPlayPause.setImageResource(R.drawable.play);
            mSessionManager.putString("APP_GIF_PLAY_STATUS", "PLAY");
        }
        if (isFragmentVisible(DashboardFragment.class.getName())) {
            DashboardFragment fragment = (DashboardFragment) getFragment(DashboardFragment.class.getName());
            if (fragment != null) {
                fragment.resetAdapter();
            }
        } else if (isFragmentVisible(SearchResultsFragment.class.getName())) {
            SearchResultsFragment fragment = (SearchResultsFragment) getFragment(SearchResultsFragment.class.getName());
            if (fragment != null) {
                fragment.resetAdapter();
            }
        } else if (isFragmentVisible(DetailPagerFragment.class.getName())) {
            DetailPagerFragment fragment = (DetailPagerFragment) getFragment(DetailPagerFragment.class.getName());
            if (fragment != null) {
                fragment.playPauseClickEvent();
            }
        } else if (isFragmentVisible(FavGifListFragment.class.getName())) {
            FavGifListFragment fragment = (FavGifListFragment) getFragment(FavGifListFragment.class.getName());
            if (fragment != null) {
                fragment.resetPagerAdapter();
            }
        }
    }

    /**
     * method profileButtonClickEvent() shows the profile (favourites list) screen from the bottom menu
     */
    private void profileButtonClickEvent() {
        // The profile tab opens the favourites list, logging the open first.
        mUtility.logClickEvent("Profile", "Open");
        showFragment(FavGifListFragment.getInstance());
    }

    /**
     * method menuLikeButtonClickEvent() on menu clicking like button
     */
    private void menuLikeButtonClickEvent() {
        // Forwarded only when the detail screen exists and is visible.
        DetailPagerFragment fragment = (DetailPagerFragment) getFragment(DetailPagerFragment.class.getName());
        if (fragment != null) {
            if (fragment.isVisible()) {
                fragment.likeButtonClicked();
            }
        }
    }

    /**
     * method menuGridButtonClickEvent() on the explorer icon on the menu bar displays the explore fragment
     */
    private void menuGridButtonClickEvent() {
        showFragment(ConceptsFragment.getInstance());
    }

    /**
     * menuKButtonClickEvent() on clicking K button in menu
     */
    private void menuKButtonClickEvent() {
        // Tapping home on the dashboard refreshes its list. Elsewhere a new instance with
        // from_k_btn_clicked is shown; if a dashboard is already on the back stack, showFragment
        // pops back to it and hands it these arguments instead.
        if (isFragmentVisible(DashboardPagerFragment.class.getName())) {
            DashboardPagerFragment fragment = (DashboardPagerFragment) getFragment(DashboardPagerFragment.class.getName());
            if (fragment != null) {
                fragment.refreshList();
            }
        } else {
            DashboardPagerFragment fragment = DashboardPagerFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_k_btn_clicked", true);
            fragment.setArguments(bundle);
            showFragment(fragment);
        }
    }

    /**
     * method setImageForFavButtonFromDetailPage() method used to change the icon of the like button if we make like and unlike
     */
    public void setImageForFavButtonFromDetailPage(boolean isFavourite) {
        // Sets the static like icon; animateLikeView below handles the animated case.
        if (isFavourite) {
            menuLike.setImageResource(R.drawable.heartfill_active);
        } else {
            menuLike.setImageResource(R.drawable.like_in_active);
        }
    }

    /**
     * method rightDoneMarkCliekEvent() on clicking tick mark on the screen
     */
    private void rightDoneMarkCliekEvent() {
        if (isFragmentVisible(UploadFragment2.class.getName())) {
            UploadFragment2 fragment = (UploadFragment2) getFragment(UploadFragment2.class.getName());
            if (fragment != null) {
                if (fragment.isVisible()) {
                    fragment.uploadButtonClickEvent();
                }
            }
        } else if (isFragmentVisible(EditSettingsFragment.class.getName())) {
            EditSettingsFragment fragment = (EditSettingsFragment) getFragment(EditSettingsFragment.class.getName());
            if (fragment != null) {
                if (fragment.isVisible()) {
                    fragment.editSettingsDoneClickEvent();
                }
            }
        }
    }

    /**
     * method whatsAppStatusDownloadClick() method called when we click on downloading the whatsApp status fragment this method is called to display the page
     */
    private void whatsAppStatusDownloadClick() {
        // The icon is marked selected before the permission check, so a grant arriving in
        // onRequestPermissionsResult can reopen this flow. With storage permission the status list
        // is shown right away; without it a request is made and the screen waits for the result.
        ivDownloadWhatsAppStatus.setSelected(true);
        mUtility.logClickEvent("download_whatsapp_status_button_click", "download_whatsapp_status_button_click");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showFragment(WhatsAppStatusListFragment.getInstance());
        } else {
            List<String> listPermissions = new ArrayList<>();
            listPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            checkForMultiplePermissions(listPermissions);
        }
    }

    /**
     * method whatsAppStickersClick() method called when we click on stickers the whatsApp stickers fragment this method is called to display the page
     */
    private void whatsAppStickersClick() {
        // Same permission flow as the status download, with the sticker icon's selected state
        // marking the pending action.
        bottomImgSticker.setSelected(true);
        mUtility.logClickEvent("sticker", "sticker");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showFragment(AlnonorStickerPackListFragment.getInstance());
        } else {
            List<String> listPermissions = new ArrayList<>();
            listPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            checkForMultiplePermissions(listPermissions);
        }
    }

    /**
     * Only the four tab screens (search, explore, sticker list, favourites) trigger it; the home
     * entry is then highlighted and the dashboard opened.
     */
    private void resetBottomMenu() {
        if (isFragmentVisible(SearchFragment.class.getName()) || isFragmentVisible(ConceptsFragment.class.getName()) || isFragmentVisible(AlnonorStickerPackListFragment.class.getName()) ||
                isFragmentVisible(FavGifListFragment.class.getName())) {
            bottomMenuClicked(R.id.menu_k_home);
        }
    }

    private void setUpBottomMenuOnStart() {
        // All five entries are set inactive, then home is set active.
        bottomImgKHome.setImageResource(R.drawable.menu_k_deactive);
        bottomImgProfile.setImageResource(R.drawable.menu_profile_deactive);
        bottomImgSticker.setImageResource(R.drawable.menu_sticker_deactive);
        bottomImgExplore.setImageResource(R.drawable.menu_explore_deactive);
        bottomImgSearch.setImageResource(R.drawable.menu_search_deactive);
        bottomTextKHome.setTextColor(getResources().getColor(R.color.bottom_bar_deactive_color));
        bottomTvExplore.setTextColor(getResources().getColor(R.color.bottom_bar_deactive_color));
        bottomTvProfile.setTextColor(getResources().getColor(R.color.bottom_bar_deactive_color));
        bottomTvSticker.setTextColor(getResources().getColor(R.color.bottom_bar_deactive_color));
        bottomTvSearch.setTextColor(getResources().getColor(R.color.bottom_bar_deactive_color));
        bottomImgKHome.setImageResource(R.drawable.menu_k_active);
        bottomTextKHome.setTextColor(getResources().getColor(R.color.bottom_bar_active_color));
    }

    /**
     * Every call first clears all five entries, then highlights and opens the matching one. -1, or
     * an id that matches no entry, leaves all five inactive and navigates nowhere.
     */
    private void bottomMenuClicked(int viewID) {
        bottomImgKHome.setImageResource(R.drawable.menu_k_deactive);
        bottomImgProfile.setImageResource(R.drawable.menu_profile_deactive);
        bottomImgSticker.setImageResource(R.drawable.menu_sticker_deactive);
        bottomImgExplore.setImageResource(R.drawable.menu_explore_deactive);
        bottomImgSearch.setImageResource(R.drawable.menu_search_deactive);
        bottomTextKHome.setTextColor(getResources().getColor(R.color.bottom_bar_deactive_color));
        bottomTvExplore.setTextColor(getResources().getColor(R.color.bottom_bar_deactive_color));
        bottomTvProfile.setTextColor(getResources().getColor(R.color.bottom_bar_deactive_color));
        bottomTvSticker.setTextColor(getResources().getColor(R.color.bottom_bar_deactive_color));
        bottomTvSearch.setTextColor(getResources().getColor(R.color.bottom_bar_deactive_color));
        if (viewID == -1) ;
        else if (viewID == R.id.menu_bottom_profile) {
            bottomImgProfile.setImageResource(R.drawable.menu_profile_active);
            bottomTvProfile.setTextColor(getResources().getColor(R.color.bottom_bar_active_color));
            profileButtonClickEvent();
        } else if (viewID == R.id.menu_bottom_search) {
            bottomImgSearch.setImageResource(R.drawable.menu_search_active);
            bottomTvSearch.setTextColor(getResources().getColor(R.color.bottom_bar_active_color));
            menuSearchClickEvent();
        } else if (viewID == R.id.menu_bottom_sticker) {
            bottomImgSticker.setImageResource(R.drawable.menu_sticker_active);
            bottomTvSticker.setTextColor(getResources().getColor(R.color.bottom_bar_active_color));
            whatsAppStickersClick();
        } else if (viewID == R.id.menu_explore) {
            bottomImgExplore.setImageResource(R.drawable.menu_explore_active);
            bottomTvExplore.setTextColor(getResources().getColor(R.color.bottom_bar_active_color));
            menuGridButtonClickEvent();
        } else if (viewID == R.id.menu_k_home) {
            bottomImgKHome.setImageResource(R.drawable.menu_k_active);
            bottomTextKHome.setTextColor(getResources().getColor(R.color.bottom_bar_active_color));
            menuKButtonClickEvent();
        }
    }

    @Override
    public void onClick(View v) {
        // The three back arrows share one handler, and the dashboard search bar acts as the bottom
        // search entry, highlighting it.
        switch (v.getId()) {
            case R.id.menu_common_toolbar_header_back:
                menuBackButtonClickEvent();
                break;
            case R.id.menu_detail_header_back:
                menuBackButtonClickEvent();
                break;
            case R.id.menu_results_header_back:
                menuBackButtonClickEvent();
                break;
            case R.id.layout_tv:
                menuTvClicked();
                break;
            case R.id.iv_info:
                menuInfoButtonClickEvent();
                break;
            case R.id.menu_k_home:
                bottomMenuClicked(R.id.menu_k_home);
                break;
            case R.id.menu_bottom_search:
                bottomMenuClicked(R.id.menu_bottom_search);
                break;
            case R.id.menu_bottom_sticker:
                bottomMenuClicked(R.id.menu_bottom_sticker);
                break;
            case R.id.menu_explore:
                bottomMenuClicked(R.id.menu_explore);
                break;
            case R.id.menu_bottom_profile:
                bottomMenuClicked(R.id.menu_bottom_profile);
                break;
            case R.id.layout_search_for_alnonor_dashboard:
                bottomMenuClicked(R.id.menu_bottom_search);
                break;
            case R.id.layout_filter_result:
                showFilterPopup();
                break;
            case R.id.menu_like:
                menuLikeButtonClickEvent();
                break;
            case R.id.iv_download_whats_app_status:
                whatsAppStatusDownloadClick();
                break;
            case R.id.menu_settings:
                menuSettingsClickEvent();
                break;
            case R.id.iv_play_pause:
                menuPlayPauseClickEvent();
                break;
            case R.id.banner:
                dashboardBannerClicked();
                break;
            case R.id.iv_add_alnonor:
                uploadButtonClickEvent();
                break;
        }
    }

    /**
     * method showFragment(int containerViewId, Fragment fragment) shows a fragment and adds it
     * to the back stack, tagged with the fragment's class name.
     *
     * @param containerViewId a resource ID to use as the parent ID.
     * @param fragment        actual fragment to show
     */
    @Override
    public void showFragment(int containerViewId, Fragment fragment) {
        // Uses the default animations for both push and pop.
        showFragment(containerViewId, fragment, R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
    }

    /**
     * method showFragment(int containerViewId, Fragment fragment, String tag) shows a fragment and adds it
     * to the back stack using the passed tag.
     *
     * @param containerViewId a resource ID to use as the parent ID.
     * @param fragment        actual fragment to show
     * @param tag             specified tag for this Fragment
     */
    @Override
    public void showFragment(int containerViewId, Fragment fragment, String tag) {
        showFragment(containerViewId, fragment, R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit, tag);
    }

    /**
     * method showFragment(int containerViewId, Fragment fragment, int enter, int exit, int popEnter, int popExit)
     * shows a fragment with custom animations and adds it to the back stack, tagged with the fragment's class name.
     *
     * @param containerViewId a resource ID to use as the parent ID.
     * @param fragment        actual fragment to show
     * @param enter           animation for the fragment being shown
     * @param exit            animation for the fragment being replaced
     * @param popEnter        animation for the fragment coming back in a pop
     * @param popExit         animation for the fragment being removed in a pop
     */
    @Override
    public void showFragment(int containerViewId, Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        showFragment(containerViewId, fragment, enter, exit, popEnter, popExit, fragment.getClass().getName());
    }

    /**
     * method showFragment(int containerViewId, Fragment fragment, int enter, int exit) shows a fragment
     * with enter and exit animations only, tagged with the fragment's class name.
     *
     * @param containerViewId a resource ID to use as the parent ID.
     * @param fragment        actual fragment to show
     * @param enter           animation for the fragment being shown
     * @param exit            animation for the fragment being replaced
     */
    @Override
    public void showFragment(int containerViewId, Fragment fragment, int enter, int exit) {
        // -1 for both pop animations tells the main overload to set only enter and exit.
        showFragment(containerViewId, fragment, enter, exit, -1, -1, fragment.getClass().getName());
    }

    /**
     * method showFragment(int containerViewId, Fragment fragment, int enter, int exit, int popEnter, int popExit, String tag)
     * shows a fragment and adds it to the back stack using the passed tag. If a fragment with that tag is
     * already present, the back stack is popped to it and it receives the new arguments; an existing
     * search results or detail pager fragment is removed and shown anew instead.
     * Pop animations are skipped when popEnter or popExit is -1.
     *
     * @param containerViewId a resource ID to use as the parent ID.
     * @param fragment        actual fragment to show
     * @param enter           animation for the fragment being shown
     * @param exit            animation for the fragment being replaced
     * @param popEnter        animation for the fragment coming back in a pop
     * @param popExit         animation for the fragment being removed in a pop
     * @param tag             specified tag for this Fragment
     */
    @Override
    public void showFragment(int containerViewId, Fragment fragment, int enter, int exit, int popEnter, int popExit, String tag) {
        try {
            // Nothing changes once the activity is finishing, and any exception below is only
            // printed.
            if (!isFinishing()) {
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
                FragmentManager manager = getSupportFragmentManager();
                // commitNow removes the old instance synchronously, then its back stack entry is
                // popped, so for these two screens the replace below always installs the passed
                // instance.
                if (tag != null && currentFragment != null && (tag.equals(SearchResultsPagerFragment.class.getName()) || tag.equals(DetailPagerFragment.class.getName()))) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(currentFragment);
                    transaction.commitNow();
                    manager.popBackStack();
                    currentFragment = null;
                }
                if (currentFragment == null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    // -1 in either pop slot selects the two-argument form, with no pop animations.
                    if (popEnter != -1 && popExit != -1) {
                        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
                    } else {
                        transaction.setCustomAnimations(enter, exit);
                    }
                    // The tag serves both as the fragment tag and as the back stack name, which is
                    // what the popBackStack(tag, 0) branch below looks up.
                    transaction.replace(containerViewId, fragment, tag);
                    if (!isFinishing()) {
                        transaction.addToBackStack(tag);
                        // commitAllowingStateLoss does not throw if state was already saved, but
                        // such a transaction may be lost if the activity is later restored.
                        transaction.commitAllowingStateLoss();
                    }
                } else {
                    if (!isFinishing()) {
                        // Flag 0 pops every entry above the named one and keeps it on top; the
                        // existing fragment receives the new arguments and the passed instance is
                        // discarded. For example, with a stack of Dashboard, Concepts, Category,
                        // showing Dashboard again pops Category and Concepts. A tagged fragment
                        // that is not a MasterFragment fails the cast and ends in the catch.
                        manager.popBackStack(tag, 0);
                        ((MasterFragment) currentFragment).updateArguments(fragment.getArguments());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method showFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit)
     * shows a fragment in the main container with custom animations, tagged with the fragment's class name.
     *
     * @param fragment actual fragment to show
     * @param enter    animation for the fragment being shown
     * @param exit     animation for the fragment being replaced
     * @param popEnter animation for the fragment coming back in a pop
     * @param popExit  animation for the fragment being removed in a pop
     */
    @Override
    public void showFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        showFragment(R.id.container, fragment, enter, exit, popEnter, popExit);
    }

    /**
     * method showFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit, String tag)
     * shows a fragment in the main container with custom animations using the passed tag.
     *
     * @param fragment actual fragment to show
     * @param enter    animation for the fragment being shown
     * @param exit     animation for the fragment being replaced
     * @param popEnter animation for the fragment coming back in a pop
     * @param popExit  animation for the fragment being removed in a pop
     * @param tag      specified tag for this Fragment
     */
    @Override
    public void showFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit, String tag) {
        showFragment(R.id.container, fragment, enter, exit, popEnter, popExit, tag);
    }

    /**
     * method showFragment(Fragment fragment) shows a fragment in the main container,
     * tagged with the fragment's class name.
     *
     * @param fragment actual fragment to show
     */
    @Override
    public void showFragment(Fragment fragment) {
        showFragment(R.id.container, fragment);
    }

    /**
     * method showFragment(Fragment fragment, String tag) shows a fragment in the main container
     * using the passed tag.
     *
     * @param fragment actual fragment to show
     * @param tag      specified tag for this Fragment
     */
    @Override
    public void showFragment(Fragment fragment, String tag) {
        showFragment(R.id.container, fragment, tag);
    }

    /**
     * method isFragmentVisible(String fragmentName) will be used to detect if a fragment is visible
     *
     * @param fragmentName tag of fragment
     * @return true if visible else false
     */
    public boolean isFragmentVisible(String fragmentName) {
        // Looks the name up as a fragment tag first, then as the class of a visible pager page.
        // Fragment.isVisible needs the fragment added, not hidden and with its view attached.
        // Because showFragment tags by class name unless told otherwise, class names work for most
        // screens, while KEY_DETAIL_PAGE_FRAGMENT_1 matches only a fragment tagged that way.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (fragment == null) {
            fragment = getPagerPage(fragmentName);
        }
        if (fragment != null) {
            return fragment.isVisible();
        }
        return false;
    }

    /**
     * method getFragment(String fragmentName) finds an added fragment whose class name matches
     *
     * @param fragmentName class name of fragment
     * @return actual fragment or null
     */
    public Fragment getFragment(String fragmentName) {
        // Matches class names case-insensitively and ignores tags, so with two instances of one
        // class the first in the manager's list is returned. Top-level fragments are searched
        // first, then pages whose visible hint is set; null comes back when neither matches.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.getClass().getName().equalsIgnoreCase(fragmentName)) {
                    return fragment;
                }
            }
        }
        return getPagerPage(fragmentName);
    }

    /**
     * Pages such as DashboardFragment and SearchResultsFragment live in their pager fragment's
     * child fragment manager; the page on screen is the one its pager adapter gave the visible hint.
     */
    private Fragment getPagerPage(String fragmentName) {
        // Searches one level down only, and skips fragments that are not added.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                    if (page != null && page.getUserVisibleHint() && page.getClass().getName().equalsIgnoreCase(fragmentName)) {
                        return page;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Asks only for permissions not yet granted. When all are already granted, no request is made
     * and onRequestPermissionsResult is not called.
     */
    public void checkForMultiplePermissions(List<String> listPermissionsNeeded) {
        // Check Permissions Now
        List<String> listPermissionsToAsk = new ArrayList<String>();
        String[] permissionsNeeded = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);

        for (String permissionString : permissionsNeeded)
            if (ContextCompat.checkSelfPermission(HomeActivity.this, permissionString) != PackageManager.PERMISSION_GRANTED)
                listPermissionsToAsk.add(permissionString);

        if (listPermissionsToAsk.size() > 0) {
            askPermission(listPermissionsToAsk);
        }
    }

    /**
     * All requests share one request code, so results are told apart by the visible screen and the
     * selected icons rather than by the code.
     */
    public void askPermission(List<String> listPermissionsToAsk) {
        ActivityCompat.requestPermissions(this, listPermissionsToAsk.toArray(new String[listPermissionsToAsk.size()]), MULTIPLE_PERMISSION_ACCESS_REQUEST_CODE);
    }

    /**
     * Only this activity's request code is handled, and the first denied permission decides the
     * outcome and returns. A stored never-ask-again mark opens the settings dialog, and a denial
     * that still allows a rationale is asked again at once. A denial without a rationale is
     * recorded as never-ask-again before onResume is called. An empty result, as from an
     * interrupted request, changes nothing.
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MULTIPLE_PERMISSION_ACCESS_REQUEST_CODE:
                List<String> permissionsRejected = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        permissionsRejected.add(permission);
                        if (isNeverAskAgainClicked()) {
                            showNeverAskAgainSettingsDialog();
                            return;
                        } else if (shouldShowRequestPermissionRationale(permission)) {
                            checkForMultiplePermissions(permissionsRejected);
                            return;
                        } else {
                            mSessionManager.putString("NEVER_ASK_AGAIN_KEY", "true");
                            onResume();
                            return;
                        }
                    }
                    // Otherwise the permission was granted
                    if (permissionsRejected.size() == 0 &&
                            (neverAskAgainDialog == null || !neverAskAgainDialog.isShowing())) {
                        // A granted permission is routed to the first visible screen that needs
                        // it, or else back to a bottom action left selected. For example, storage
                        // granted while the sticker icon is selected, with the status icon
                        // unselected and no detail or upload screen visible, calls
                        // whatsAppStickersClick again, which now finds the permission and shows
                        // the sticker list.
                        if (isFragmentVisible(DetailPagerFragment.class.getName())) {
                            DetailPagerFragment fragment = (DetailPagerFragment) getFragment(DetailPagerFragment.class.getName());
                            if (fragment != null) {
                                fragment.onWriteExternalStoragePermissionAllowed();
                            }
                        } else if (isFragmentVisible(UploadFragment.class.getName())) {
                            UploadFragment fragment = (UploadFragment) getFragment(UploadFragment.class.getName());
                            if (fragment != null) {
                                fragment.onPermissionAllowed();
                            }
                        } else if (isFragmentVisible(UploadFragment2.class.getName())) {
                            UploadFragment2 fragment = (UploadFragment2) getFragment(UploadFragment2.class.getName());
                            if (fragment != null) {
                                fragment.onPermissionAllowed();
                            }
                        } else if (ivDownloadWhatsAppStatus.getVisibility() == View.VISIBLE && ivDownloadWhatsAppStatus.isSelected()) {
                            whatsAppStatusDownloadClick();
                        } else if (bottomImgSticker.getVisibility() == View.VISIBLE && bottomImgSticker.isSelected()) {
                            whatsAppStickersClick();
                        }
                    }
                }
                break;
        }
    }

    /**
     * method showNeverAskAgainSettingsDialog() show never ask again dialog popup on clicking deny permission
     */
    private void showNeverAskAgainSettingsDialog() {
        // Built only when no such dialog is showing. It cannot be cancelled, so its OK button,
        // which opens this app's details page in system settings, is the only way to close it;
        // onResume then finds it closed when the user returns.
        if (neverAskAgainDialog == null || !neverAskAgainDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.permission_write_external_storage));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            neverAskAgainDialog = builder.create();
            neverAskAgainDialog.setCanceledOnTouchOutside(false);
            neverAskAgainDialog.setCancelable(false);
            neverAskAgainDialog.show();
        }
    }

    /**
     * method isNeverAskAgainClicked() method is to check if NEVER_ASK_AGAIN_KEY is set to "true"
     */
    private boolean isNeverAskAgainClicked() {
        String neverAskAgain = mSessionManager.getString("NEVER_ASK_AGAIN_KEY");
        return neverAskAgain != null && neverAskAgain.equals("true");
    }

    /**
     * method isPermissionAllowed() method is to check if the given permission is granted
     */
    public boolean isPermissionAllowed(String permission) {
        // Single-permission check for fragments that requests nothing.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Parent view for snackbars shown by fragments.
     */
    public View getSnackBarParentView() {
        return mCoordinatorLayout;
    }

    /**
     * method setupDataFromDashboard() takes the info status from the dashboard response and updates the info icon
     */
    public void setupDataFromDashboard(SearchResponse response) {
        infoIconStatus = response.isInfo_status();
        setInfoIcon();
    }

    /**
     * Each toggle clears the opposite flag, so FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN are
     * never both set by these methods.
     */
    public void hideTopStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void showTopStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Takes a resource id, not a colour value, because it goes to setBackgroundResource.
     */
    public void setStatusBarColor(int colorId) {
        statusBarView.setBackgroundResource(colorId);
    }

    /**
     * Runs in onCreate, so the config is in place before onStart asks RateThisApp whether to show
     * the dialog.
     */
    private void setupRateDialog() {
        RateThisApp.Config config = new RateThisApp.Config(5000, 7000);
        RateThisApp.init(config);
    }

    /**
     * Acts only while IS_HELP_SHOWN_KEY is absent and the activity is not finishing. It sets the
     * first-usage flag that keeps showBanner from showing banners.
     */
    public void showHelpScreen() {
        if (!isFinishing()) {
            if (mSessionManager.getString("IS_HELP_SHOWN_KEY") == null) {
                isAppFirstUSage = true;
                positionShowCaseView = 0;
                showShowCaseView();
            }
        }
    }

    public boolean isAppUsingFirstTime() {
        return isAppFirstUSage;
    }

    private void showShowCaseView() {
        try {
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            float density = getResources().getDisplayMetrics().density;
            // 12 dp is converted to pixels with the screen density; at density 2.0 the margin is
            // 24 px.
            int margin = (int) (12 * density);
            lps.setMargins(margin, margin, margin, margin);
        } catch (Exception e) {
            e.printStackTrace();
            if (showcaseView != null) {
                showcaseView.hide();
            }
        }
    }

    /**
     * method showBanner() Show banner with the data retrieved from the API
     */
    public void showBanner(SponsorBannerDetail sponsoredBannerData, SimpleDraweeView scrollableBannerView) {
        // The data is stored first, even when nothing is shown, so a banner tap still finds its
        // link. A banner appears only outside first usage, with the dashboard banner active and
        // its image URL non-empty.
        this.bannerDetail = sponsoredBannerData;
        if (!isAppUsingFirstTime() && sponsoredBannerData != null && sponsoredBannerData.isSponsored_banner_dashboard_active() && !Utility.isAllNullOrEmpty(sponsoredBannerData.getSponsored_banner_dashboard())) {
            // A scrolling banner goes into the fragment-supplied view, which is remembered for
            // setupMenu, and the fixed banner is hidden. Without that view it falls back to the
            // fixed banner.
            if (sponsoredBannerData.isSponsored_banner_dashboard_scroll()) {
                if (scrollableBannerView != null) {
                    mScrollableBannerView = scrollableBannerView;
                    mScrollableBannerView.setVisibility(View.VISIBLE);
                    bannerView.setVisibility(View.GONE);
                    mUtility.downloadBannerfWithPlaceHolder(sponsoredBannerData.getSponsored_banner_dashboard(), mScrollableBannerView, true);
                } else {
                    bannerView.setVisibility(View.VISIBLE);
                    if (scrollableBannerView != null) {
                        scrollableBannerView.setVisibility(View.GONE);
                    }
                    mUtility.downloadBannerfWithPlaceHolder(sponsoredBannerData.getSponsored_banner_dashboard(), bannerView, false);
                }
            } else {
                bannerView.setVisibility(View.VISIBLE);
                mUtility.downloadBannerfWithPlaceHolder(sponsoredBannerData.getSponsored_banner_dashboard(), bannerView, false);
            }
        } else {
            // When no banner qualifies, both views are hidden.
            bannerView.setVisibility(View.GONE);
            if (scrollableBannerView != null) {
                scrollableBannerView.setVisibility(View.GONE);
            }
        }
    }

    public void dashboardBannerClicked() {
        // A tap with no banner data or an empty link does nothing; otherwise the link is logged
        // and opened in the browser.
        if (bannerDetail != null && !Utility.isAllNullOrEmpty(bannerDetail.getSponsored_banner_link_dashboard())) {
            mUtility.logBannerClickEvent(bannerDetail.getSponsored_banner_link_dashboard());
            mUtility.openUrlInBrowser(bannerDetail.getSponsored_banner_link_dashboard());
        }
    }

    /**
     * method checkForAppVersion() method used to check the version of the application
     */
    private void checkForAppVersion() {
        // Compares the installed versionCode with the server's latest value parsed as an int; an
        // unparsable value leaves 0, so no popup appears. For example, installed 42 with latest
        // "45" shows the update popup with the VersionDetail as its argument, while "abc" gives 42
        // < 0, which is false. Empty replies and replies arriving after finish are ignored.
        boolean isToShowPopup = mUtility.isToShowAppUpdatePopup();
        if (!mIsVersionChecked && isToShowPopup) {
            CustomAsyncTask.executeTask(this, new CustomAsyncTask.AsyncTaskCallback() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (!Utility.isAllNullOrEmpty(response) && !isFinishing()) {
                            VersionDetail versionDetail = mUtility.getParsedJSONObject(response, VersionDetail.class);
                            if (versionDetail != null) {
                                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                String versionName = packageInfo.versionName;
                                int versionCode = packageInfo.versionCode;
                                int serverVersionCode = 0;
                                try {
                                    serverVersionCode = Integer.parseInt(versionDetail.getLatest());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if (versionCode < serverVersionCode) {
                                    AppUpdatePopup popup = AppUpdatePopup.getInstance();
                                    Bundle args = new Bundle();
                                    args.putSerializable("app_version", versionDetail);
                                    popup.setArguments(args);
                                    // The popup goes through getFragmentManager, the framework
                                    // manager, not the support manager that holds the screens.
                                    popup.show(getFragmentManager(), AppUpdatePopup.class.getName());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "http://gateway.example/V2/version?os=0", null, "GET", false, true);
        }
    }

    /**
     * Fetches the configuration asynchronously and hands the parsed result to MemeConstants. An
     * empty reply or one arriving after finish is ignored, and exceptions are only printed.
     */
    private void getConfiguration() {
        CustomAsyncTask.executeTask(this, new CustomAsyncTask.AsyncTaskCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    if (!Utility.isAllNullOrEmpty(response) && !isFinishing()) {
                        GetConfigResponse getConfigResponse = mUtility.getParsedJSONObject(response, GetConfigResponse.class);
                        MemeConstants.setConfigDetails(getConfigResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "http://gateway.example/V3/getConfiguration", null, "GET", false, true);

    }

    public AdView getAdView() {
        return mAdView;
    }

    /**
     * The new intent is not routed here. It is saved for onResume, which Android calls after
     * onNewIntent, and setIntent makes getIntent return it, for example for the Branch session.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        isOnNewIntentCalled = true;
        newIntent = intent;
        setIntent(intent);
    }

    /**
     * Routing precedence is fixed. First a JSON "data" extra (concept, then category, then
     * gif_detail), then "search_alnonor", then preloaded dashboard data, then a shared ACTION_SEND
     * stream, then "notif_launch_url". Any other extras, or none, open the dashboard.
     */
    private void checkForNotificationScreen(final Intent intent) {
        // A data extra whose JSON has none of the three keys, or fails to parse, opens nothing,
        // not even the dashboard. Without extras, or with extras that match no case, the dashboard
        // is shown.
        if (intent.getExtras() != null) {
            String data = intent.getExtras().getString("data");
            if (!Utility.isAllNullOrEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("concept")) {
                        String concept = jsonObject.getString("concept");
                        openCategoryFragment(concept);
                    } else if (jsonObject.has("category")) {
                        String category = jsonObject.getString("category");
                        openCategoryResultScreen(category);
                    } else if (jsonObject.has("gif_detail")) {
                        String gifDetailJson = jsonObject.getString("gif_detail");
                        openGifDetailFragment(gifDetailJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getExtras().containsKey("search_alnonor")) {
                mUtility.hideSoftKeyboard(HomeActivity.this);
                // The keyboard is hidden and the results screen opened 100 ms later on the UI
                // thread; the extra is read inside the task from the captured intent.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String category = intent.getExtras().getString("search_alnonor");
                                openCategoryResultScreen(category);
                            }
                        });
                    }
                }, 100);
            } else if (intent.getExtras().containsKey("PRE_LOADED_DASHBOARD_DATA_RESULT")) {
                // Preloaded data is passed on to a new dashboard as an argument under the same
                // key.
                String dashboardData = intent.getExtras().getString("PRE_LOADED_DASHBOARD_DATA_RESULT");
                DashboardPagerFragment fragment = DashboardPagerFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("PRE_LOADED_DASHBOARD_DATA_RESULT", dashboardData);
                fragment.setArguments(bundle);
                showFragment(fragment);
            } else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND) &&
                    intent.getExtras().containsKey(Intent.EXTRA_STREAM)) {
                // A shared file whose resolved path passes the upload check opens the second
                // upload screen, with that path in a FilePickerModel; otherwise the first upload
                // screen opens without it.
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String filePath = mUtility.getRealPathFromURI(imageUri);
                if (mUtility.isFileValidForUpload(filePath)) {
                    FilePickerModel filePickerModel = new FilePickerModel();
                    filePickerModel.getListPath().add(filePath);
                    UploadFragment2 fragment2 = UploadFragment2.getInstance();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_SELECTED_FILE_PATH", filePickerModel);
                    fragment2.setArguments(bundle);
                    showFragment(fragment2);
                } else {
                    UploadFragment fragment = UploadFragment.getInstance();
                    showFragment(fragment);
                }
            } else if (intent.getExtras().containsKey("notif_launch_url")) {
                // Only the browser is opened; no screen is pushed into the container.
                String url = intent.getExtras().getString("notif_launch_url");
                mUtility.openUrlInBrowser(url);
            } else {
                DashboardPagerFragment fragment = DashboardPagerFragment.getInstance();
                showFragment(fragment);
            }
        } else {
            DashboardPagerFragment fragment = DashboardPagerFragment.getInstance();
            showFragment(fragment);
        }
    }

    /**
     * The raw name is stored for lookup and a camel-cased copy for display.
     */
    private void openCategoryFragment(String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("CONCEPTS_KEY", categoryName);
        bundle.putString("CONCEPTS_NAME_KEY", mUtility.toCamelCase(categoryName));
        CategoryFragment categoryFragment = CategoryFragment.getInstance();
        categoryFragment.setArguments(bundle);
        showFragment(categoryFragment);
    }

    /**
     * Marks the search as a category search. Because showFragment always recreates the results
     * pager, a second query replaces an open results screen instead of reusing it.
     */
    public void openCategoryResultScreen(String query) {
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_KEY", query);
        bundle.putString("SEARCH_DISPLAY_KEY", mUtility.toCamelCase(query));
        bundle.putBoolean("IS_CATEGORY_SEARCH", true);
        SearchResultsPagerFragment fragment = SearchResultsPagerFragment.getInstance();
        fragment.setArguments(bundle);
        showFragment(fragment);

    }

    /**
     * A single GIF is wrapped as a one-item SearchResponse, so the detail pager gets both the item
     * and a related list, with categories taken from the GIF. A null parse result throws at
     * getCategory, and the catch in checkForNotificationScreen prints it.
     */
    private void openGifDetailFragment(String gifDetailJson) {
        SearchGIFDetail gifDetail = mUtility.getParsedJSONObject(gifDetailJson, SearchGIFDetail.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GIPHY_DETAIL_KEY", gifDetail);
        SearchResponse response = new SearchResponse();
        List<SearchGIFDetail> list = new ArrayList<SearchGIFDetail>();
        list.add(gifDetail);
        response.setData(list);
        response.setCategoryList(gifDetail.getCategory());
        bundle.putSerializable("RELATED_GIPHY_LIST_KEY", response);
        DetailPagerFragment detailFragment = DetailPagerFragment.getInstance();
        detailFragment.setArguments(bundle);
        showFragment(detailFragment);
    }

    /**
     * Every row starts unchecked, then rows whose saved entry is "true" are checked by comparing
     * keys with the localized language names. With no saved object, or a saved object with nothing
     * enabled, the helper's createLanguageMap is called.
     */
    private void setLanguageSelectedOnStart() {
        mTvTelugu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvHindi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvTamil.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvMalyalam.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        mTvEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
        LanguageType language = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);
        boolean isLanguageSet = false;
        if (language == null) {
            mUtility.createLanguageMap();
        } else {
            HashMap<String, String> languageMap = language.getMap();
            for (String key : languageMap.keySet()) {
                String enabled = languageMap.get(key);
                if (enabled.equalsIgnoreCase("true")) {
                    if (key.equals(getString(R.string.telugu))) {
                        mTvTelugu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    } else if (key.equals(getString(R.string.hindi))) {
                        mTvHindi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    } else if (key.equals(getString(R.string.tamil))) {
                        mTvTamil.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    } else if (key.equals(getString(R.string.malayalam))) {
                        mTvMalyalam.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    } else if (key.equals(getString(R.string.english))) {
                        mTvEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    }
                    isLanguageSet = true;
                }
            }
        }
        if (language != null && !isLanguageSet) {
            mUtility.createLanguageMap();
        }
    }

    /**
     * Toggles the saved entry for key between "true" and "false" and updates the row's check mark.
     * For example, {Hindi=false} and a Hindi tap give {Hindi=true} with a check. A key not in the
     * map toggles nothing, yet in every case the object is saved and LANGUAGE_KEY_CHANGED is set
     * to "true", which the settings back handler reads.
     */
    private void changeLanguage(String key, TextView textView) {
        LanguageType language = mSessionManager.getObject("LANGUAGE_OBJ_KEY", LanguageType.class);
        if (language == null) {
            language = new LanguageType();
        }
        HashMap<String, String> languageMap = language.getMap();
        if (!Utility.isAllNullOrEmpty(key)) {
            Set<String> languages = languageMap.keySet();
            for (String languageName : languages) {
                if (languageName.equals(key)) {
                    String enabled = languageMap.get(languageName);
                    if (enabled.equals("true")) {
                        languageMap.put(languageName, "false");
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_mark, 0, 0, 0);
                    } else if (enabled.equals("false")) {
                        languageMap.put(languageName, "true");
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0);
                    }
                    language.setMap(languageMap);
                    break;
                }
            }
        }
        mSessionManager.putString("LANGUAGE_KEY_CHANGED", "true");
        mSessionManager.putObject("LANGUAGE_OBJ_KEY", language);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * The TV button opens the detail player; showFragment pops back to an existing one if it is
     * already on the stack.
     */
    private void menuTvClicked() {
        showFragment(AlnonorTvDetailFragment.getInstance());
    }

    public void setShareMessage(boolean shareMessage) {
        mShareMessage = shareMessage;
    }

    public boolean getShareMessage() {
        return mShareMessage;
    }

    /**
     * Read by the KEY_DETAIL_PAGE_FRAGMENT_1 back path, which resets it to -1 after use.
     */
    public void setLastStoryPlayPosition(int last_story_clip_pos) {
        mLastStoryPlayPosition = last_story_clip_pos;
    }

    /**
     * When a clip finishes on the visible detail screen, that screen is told to switch pages; on
     * any other screen the call does nothing.
     */
    public void onVideoComplete() {
        if (isFragmentVisible(DetailPagerFragment.class.getName())) {
            DetailPagerFragment fragment = (DetailPagerFragment) getFragment(DetailPagerFragment.class.getName());
            if (fragment != null) {
                fragment.switchViewPager();
            }
        }
    }

    /**
     * The old listener and any running animation are cleared first, so an earlier bounce cannot
     * fire its callbacks into this one. When not liked, the bounce plays with
     * likeAnimationListener setting the inactive icon at its start and end. When liked, the filled
     * heart is set at once without animation.
     */
    public void animateLikeView(boolean isLiked) {
        try {
            animFavIcon.setAnimationListener(null);
            menuLike.clearAnimation();
            if (!isLiked) {
                animFavIcon.setAnimationListener(likeAnimationListener);
                menuLike.startAnimation(animFavIcon);
            } else {
                menuLike.setImageResource(R.drawable.heartfill_active);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method setVisibilityOfFilterMenuOnSearchresult(boolean visibility) shows or hides the filter menu on search results
     */
    public void setVisibilityOfFilterMenuOnSearchresult(boolean visibility) {
        if (visibility) {
            menuSearchResultFilter.setVisibility(View.VISIBLE);
        } else {
            menuSearchResultFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the inactive icon on the like button at both ends of the bounce.
     */
    private Animation.AnimationListener likeAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            menuLike.setImageResource(R.drawable.like_in_active);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            menuLike.setImageResource(R.drawable.like_in_active);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Option views of the filter popup, reassigned each time showFilterPopup builds a new one.
     */
    private TextView tvAll, tvVideos, tvGifs, tvImages;
    private BottomSheetDialog filterPopup;

    /**
     * method showFilterPopup() filter popup will be displayed if the result screen is visible
     */
    private void showFilterPopup() {
        // Opens only on a visible search results screen with no filter popup already showing. The
        // current filter is highlighted, with -1 and All both highlighting All. Picking an option
        // stores it in selectedFilter, recolours the options, passes it to the results screen and
        // closes the popup. Filters are identified by their string resource ids.
        if (isFragmentVisible(SearchResultsPagerFragment.class.getName())) {
            if (filterPopup == null || !filterPopup.isShowing()) {
                final SearchResultsPagerFragment searchResultsFragment = (SearchResultsPagerFragment) getFragment(SearchResultsPagerFragment.class.getName());
                if (searchResultsFragment != null) {
                    filterPopup = new BottomSheetDialog(this);
                    filterPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    filterPopup.setContentView(R.layout.layout_filter_search_results);
                    tvAll = filterPopup.findViewById(R.id.tv_all);
                    tvVideos = filterPopup.findViewById(R.id.tv_videos);
                    tvGifs = filterPopup.findViewById(R.id.tv_gifs);
                    tvImages = filterPopup.findViewById(R.id.tv_images);
                    tvAll.setTextColor(getResources().getColor(R.color.black));
                    tvVideos.setTextColor(getResources().getColor(R.color.black));
                    tvGifs.setTextColor(getResources().getColor(R.color.black));
                    tvImages.setTextColor(getResources().getColor(R.color.black));
                    selectedFilter = searchResultsFragment.getCurrentFilter();
                    if (selectedFilter == -1 || selectedFilter == R.string.all) {
                        tvAll.setTextColor(getResources().getColor(R.color.status_bar_color));
                    } else if (selectedFilter == R.string.videos) {
                        tvVideos.setTextColor(getResources().getColor(R.color.status_bar_color));
                    } else if (selectedFilter == R.string.gifs) {
                        tvGifs.setTextColor(getResources().getColor(R.color.status_bar_color));
                    } else if (selectedFilter == R.string.images) {
                        tvImages.setTextColor(getResources().getColor(R.color.status_bar_color));
                    }
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_all:
                                    selectedFilter = R.string.all;
                                    tvAll.setTextColor(getResources().getColor(R.color.status_bar_color));
                                    tvVideos.setTextColor(getResources().getColor(R.color.black));
                                    tvGifs.setTextColor(getResources().getColor(R.color.black));
                                    tvImages.setTextColor(getResources().getColor(R.color.black));
                                    searchResultsFragment.setCurrentFilter(selectedFilter);
                                    filterPopup.dismiss();
                                    break;
                                case R.id.tv_videos:
                                    selectedFilter = R.string.videos;
                                    tvAll.setTextColor(getResources().getColor(R.color.black));
                                    tvVideos.setTextColor(getResources().getColor(R.color.status_bar_color));
                                    tvGifs.setTextColor(getResources().getColor(R.color.black));
                                    tvImages.setTextColor(getResources().getColor(R.color.black));
                                    searchResultsFragment.setCurrentFilter(selectedFilter);
                                    filterPopup.dismiss();
                                    break;
                                case R.id.tv_gifs:
                                    selectedFilter = R.string.gifs;
                                    tvAll.setTextColor(getResources().getColor(R.color.black));
                                    tvVideos.setTextColor(getResources().getColor(R.color.black));
                                    tvGifs.setTextColor(getResources().getColor(R.color.status_bar_color));
                                    tvImages.setTextColor(getResources().getColor(R.color.black));
                                    searchResultsFragment.setCurrentFilter(selectedFilter);
                                    filterPopup.dismiss();
                                    break;
                                case R.id.tv_images:
                                    selectedFilter = R.string.images;
                                    tvAll.setTextColor(getResources().getColor(R.color.black));
                                    tvVideos.setTextColor(getResources().getColor(R.color.black));
                                    tvGifs.setTextColor(getResources().getColor(R.color.black));
                                    tvImages.setTextColor(getResources().getColor(R.color.status_bar_color));
                                    searchResultsFragment.setCurrentFilter(selectedFilter);
                                    filterPopup.dismiss();
                                    break;
                            }
                        }
                    };
                    tvAll.setOnClickListener(onClickListener);
                    tvGifs.setOnClickListener(onClickListener);
                    tvVideos.setOnClickListener(onClickListener);
                    tvImages.setOnClickListener(onClickListener);
                    filterPopup.show();
                }
            }
        }
    }

    /**
     * Holds -1 until a filter is read or picked; showFilterPopup refreshes it from the results
     * screen each time it opens.
     */
    int selectedFilter = -1;

    public interface RationaleCallback {

        void onDoneClicked();

    }
}
