/*
 * Connects the home screen's fields to the views of its layout and lets them be released again.
 * The constructor looks up each resource id in the given source, checks the view's class and
 * stores the view in the matching field of the target activity. unbind later sets every one of
 * those fields back to null and forgets the target. The constructor must therefore run before the
 * activity reads any of these fields, and unbind may run only once per binding.
 */
package com.alnonor.activity;

import android.support.design.widget.CoordinatorLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;
import com.alnonor.R;
import com.alnonor.customview.CustomStatusBarView;

/**
 * T accepts HomeActivity or any subclass of it, because every field written here is reached
 * through the HomeActivity type.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Holds the activity being bound. It is non-null from construction until unbind, and unbind
   * treats a null here as proof that it already ran.
   */
  protected T target;

  /**
   * Every lookup here is a required one, so a missing id fails construction with an exception, and
   * so does a view of a different class. The error message uses the description string, which
   * names the field, and no field after the failing one gets bound.
   */
  public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.statusBarView = finder.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBarView'", CustomStatusBarView.class);
    // Each toolbar variant is bound as its own RelativeLayout, so the inflated layout has to
    // contain all of these ids at the same moment.
    target.layoutTBDashboard = finder.findRequiredViewAsType(source, R.id.dashboard_toolbar, "field 'layoutTBDashboard'", RelativeLayout.class);
    target.layoutTBDetail = finder.findRequiredViewAsType(source, R.id.detail_toolbar, "field 'layoutTBDetail'", RelativeLayout.class);
    target.layoutTBExplore = finder.findRequiredViewAsType(source, R.id.explore_toolbar, "field 'layoutTBExplore'", RelativeLayout.class);
    target.layoutTBProfile = finder.findRequiredViewAsType(source, R.id.profile_toolbar, "field 'layoutTBProfile'", RelativeLayout.class);
    target.layoutTBSticker = finder.findRequiredViewAsType(source, R.id.sticker_toolbar, "field 'layoutTBSticker'", RelativeLayout.class);
    target.layoutTBSearchResults = finder.findRequiredViewAsType(source, R.id.search_results_toolbar, "field 'layoutTBSearchResults'", RelativeLayout.class);
    target.layoutTbOthers = finder.findRequiredViewAsType(source, R.id.other_toolbar, "field 'layoutTbOthers'", RelativeLayout.class);
    target.layoutCommonToolBar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'layoutCommonToolBar'", RelativeLayout.class);
    target.layoutMenuSearchForAlnonorDashboard = finder.findRequiredViewAsType(source, R.id.layout_search_for_alnonor_dashboard, "field 'layoutMenuSearchForAlnonorDashboard'", RelativeLayout.class);
    // Field names need not match ids; for example, menuAddKulfie is read from iv_add_alnonor.
    // Renaming an id in XML means changing only the R.id reference on that line, while renaming a
    // field means changing both the assignment and its description string.
    target.ivDownloadWhatsAppStatus = finder.findRequiredViewAsType(source, R.id.iv_download_whats_app_status, "field 'ivDownloadWhatsAppStatus'", ImageView.class);
    target.menuAddKulfie = finder.findRequiredViewAsType(source, R.id.iv_add_alnonor, "field 'menuAddKulfie'", ImageView.class);
    target.menuDetailBack = finder.findRequiredViewAsType(source, R.id.menu_detail_header_back, "field 'menuDetailBack'", ImageView.class);
    target.menuLike = finder.findRequiredViewAsType(source, R.id.menu_like, "field 'menuLike'", ImageView.class);
    target.menuHeadingExplorer = finder.findRequiredViewAsType(source, R.id.explore_heading, "field 'menuHeadingExplorer'", TextView.class);
    target.menuHeadingProfile = finder.findRequiredViewAsType(source, R.id.profile_heading, "field 'menuHeadingProfile'", TextView.class);
    target.menuProfileSettings = finder.findRequiredViewAsType(source, R.id.menu_settings, "field 'menuProfileSettings'", ImageView.class);
    target.menuHeadingSticker = finder.findRequiredViewAsType(source, R.id.sticker_heading, "field 'menuHeadingSticker'", TextView.class);
    target.menuResultsHeaderBack = finder.findRequiredViewAsType(source, R.id.menu_results_header_back, "field 'menuResultsHeaderBack'", ImageView.class);
    target.menuResultsHeading = finder.findRequiredViewAsType(source, R.id.results_heading, "field 'menuResultsHeading'", TextView.class);
    target.menuSearchResultFilter = finder.findRequiredViewAsType(source, R.id.layout_filter_result, "field 'menuSearchResultFilter'", RelativeLayout.class);
    target.menuCommonBack = finder.findRequiredViewAsType(source, R.id.menu_common_toolbar_header_back, "field 'menuCommonBack'", ImageView.class);
    target.menuCommonToolbarHeading = finder.findRequiredViewAsType(source, R.id.common_toolbar_heading, "field 'menuCommonToolbarHeading'", TextView.class);
    // Bottom bar entries come in three parts each: a container (menu_*), an icon (iv_*) and a
    // label (tv_*). All fifteen are required, so a layout variant that drops one entry breaks
    // binding for the whole screen.
    target.bottomKHome = finder.findRequiredViewAsType(source, R.id.menu_k_home, "field 'bottomKHome'", RelativeLayout.class);
    target.bottomExplore = finder.findRequiredViewAsType(source, R.id.menu_explore, "field 'bottomExplore'", RelativeLayout.class);
    target.bottomSearch = finder.findRequiredViewAsType(source, R.id.menu_bottom_search, "field 'bottomSearch'", RelativeLayout.class);
    target.bottomWAStickers = finder.findRequiredViewAsType(source, R.id.menu_bottom_sticker, "field 'bottomWAStickers'", RelativeLayout.class);
    target.bottomProfile = finder.findRequiredViewAsType(source, R.id.menu_bottom_profile, "field 'bottomProfile'", RelativeLayout.class);
    target.bottomImgKHome = finder.findRequiredViewAsType(source, R.id.iv_k_home, "field 'bottomImgKHome'", ImageView.class);
    target.bottomTextKHome = finder.findRequiredViewAsType(source, R.id.tv_k_home, "field 'bottomTextKHome'", TextView.class);
    target.bottomImgExplore = finder.findRequiredViewAsType(source, R.id.iv_explore, "field 'bottomImgExplore'", ImageView.class);
    target.bottomTvExplore = finder.findRequiredViewAsType(source, R.id.tv_explore, "field 'bottomTvExplore'", TextView.class);
    target.bottomImgSearch = finder.findRequiredViewAsType(source, R.id.iv_bottom_search, "field 'bottomImgSearch'", ImageView.class);
    target.bottomTvSearch = finder.findRequiredViewAsType(source, R.id.tv_bottom_search, "field 'bottomTvSearch'", TextView.class);
    target.bottomImgSticker = finder.findRequiredViewAsType(source, R.id.iv_bottom_sticker, "field 'bottomImgSticker'", ImageView.class);
    target.bottomTvSticker = finder.findRequiredViewAsType(source, R.id.tv_bottom_sticker, "field 'bottomTvSticker'", TextView.class);
    target.bottomImgProfile = finder.findRequiredViewAsType(source, R.id.iv_bottom_profile, "field 'bottomImgProfile'", ImageView.class);
    target.bottomTvProfile = finder.findRequiredViewAsType(source, R.id.tv_bottom_profile, "field 'bottomTvProfile'", TextView.class);
    target.menuInfo = finder.findRequiredViewAsType(source, R.id.iv_info, "field 'menuInfo'", ImageView.class);
    target.menuTV = finder.findRequiredViewAsType(source, R.id.layout_tv, "field 'menuTV'", RelativeLayout.class);
    target.menuPlayPause = finder.findRequiredViewAsType(source, R.id.iv_play_pause, "field 'menuPlayPause'", ImageView.class);
    target.imgAlnonorTV = finder.findRequiredViewAsType(source, R.id.iv_tv, "field 'imgAlnonorTV'", ImageView.class);
    target.imgDot = finder.findRequiredViewAsType(source, R.id.iv_dot, "field 'imgDot'", ImageView.class);
    target.mCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    // SimpleDraweeView is the Fresco image view and AdView is the Google Mobile Ads view; both are
    // class-checked like the other fields.
    target.bannerView = finder.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", SimpleDraweeView.class);
    // Unlike every other field, headerView uses the untyped lookup. Any View subclass is accepted
    // here and no class check is made.
    target.headerView = finder.findRequiredView(source, R.id.header, "field 'headerView'");
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.layoutFooter = finder.findRequiredViewAsType(source, R.id.footer, "field 'layoutFooter'", LinearLayout.class);
  }

  /**
   * Releases the activity's references to its views, so the views are no longer reachable through
   * the activity once the layout is gone.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound. After this, every one of them reads as
    // null on the activity, so code running after unbind must not touch them.
    target.statusBarView = null;
    target.layoutTBDashboard = null;
    target.layoutTBDetail = null;
    target.layoutTBExplore = null;
    target.layoutTBProfile = null;
    target.layoutTBSticker = null;
    target.layoutTBSearchResults = null;
    target.layoutTbOthers = null;
    target.layoutCommonToolBar = null;
    target.layoutMenuSearchForAlnonorDashboard = null;
    target.ivDownloadWhatsAppStatus = null;
    target.menuAddKulfie = null;
    target.menuDetailBack = null;
    target.menuLike = null;
    target.menuHeadingExplorer = null;
    target.menuHeadingProfile = null;
    target.menuProfileSettings = null;
    target.menuHeadingSticker = null;
    target.menuResultsHeaderBack = null;
    target.menuResultsHeading = null;
    target.menuSearchResultFilter = null;
    target.menuCommonBack = null;
    target.menuCommonToolbarHeading = null;
    target.bottomKHome = null;
    target.bottomExplore = null;
    target.bottomSearch = null;
    target.bottomWAStickers = null;
    target.bottomProfile = null;
    target.bottomImgKHome = null;
    target.bottomTextKHome = null;
    target.bottomImgExplore = null;
    target.bottomTvExplore = null;
    target.bottomImgSearch = null;
    target.bottomTvSearch = null;
    target.bottomImgSticker = null;
    target.bottomTvSticker = null;
    target.bottomImgProfile = null;
    target.bottomTvProfile = null;
    target.menuInfo = null;
    target.menuTV = null;
    target.menuPlayPause = null;
    target.imgAlnonorTV = null;
    target.imgDot = null;
    target.mCoordinatorLayout = null;
    target.bannerView = null;
    target.headerView = null;
    target.mAdView = null;
    target.layoutFooter = null;

    // Forgetting the target is what makes a later unbind call throw instead of silently clearing
    // the fields again.
    this.target = null;
  }
}
