/*
 * Bottom sheet of share and edit options for the GIF shown on an AlnonorDetailFragment.
 * getInstance stores that detail page directly on the sheet. onCreate closes the sheet when the
 * detail page is absent and reads an optional GIF detail from the arguments, which only decides
 * whether the Madlipz icon shows. onCreateView binds the icons and their row layouts. onClick maps
 * each handled id to a handler that closes the sheet and calls the matching method on the detail
 * page, which does the actual work.
 */
package com.alnonor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnonor.R;
import com.alnonor.activity.HomeActivity;
import com.alnonor.model.search.SearchGIFDetail;
import com.alnonor.util.Utility;

/**
 * Use to show option for sharing GIF on different platform.
 */

public class AlnonorShareFragment extends BottomSheetDialogFragment
    implements View.OnClickListener {

  @BindView(R.id.iv_share_generic)
  ImageView mImgGenericShare;
  @BindView(R.id.iv_share_fb)
  ImageView mImgFB;
  @BindView(R.id.iv_share_whatsup)
  ImageView mImgWhatsApp;
  @BindView(R.id.iv_share_messanger)
  ImageView mImgMessanger;
  @BindView(R.id.iv_share_twitter)
  ImageView mImgTwitter;
  @BindView(R.id.iv_share_message)
  ImageView mImgMessage;
  @BindView(R.id.iv_madlipz)
  ImageView mImgMadlipz;
  /**
   * This is bound to a TextView despite the mImg prefix; a tap opens the meme screen through the
   * detail page.
   */
  @BindView(R.id.iv_meme_text)
  TextView mImgMeme;
  @BindView(R.id.iv_download)
  ImageView mImgDownload;
  @BindView(R.id.iv_sponsored)
  ImageView mImgSponsored;
  @BindView(R.id.iv_share_copy_url)
  ImageView ivShareCopyURL;

  /**
   * Row layouts for five of the actions; onClick sends a tap on a row to the same handler as its
   * icon.
   */
  @BindView(R.id.layout_share_copy_url)
  RelativeLayout layoutShareCopyURL;
  @BindView(R.id.layout_share_whatsup)
  RelativeLayout layoutShareWhatsUp;
  @BindView(R.id.layout_share_fb)
  RelativeLayout layoutShareFB;
  @BindView(R.id.layout_download)
  RelativeLayout layoutDownload;
  @BindView(R.id.layout_twitter)
  RelativeLayout layoutTwitter;

  /**
   * Both are assigned in init, not in onCreate, so they are null until the view is created.
   */
  private Utility mUtility;
  private HomeActivity mActivity;
  private View mRootView;
  /**
   * The detail page this sheet was opened from. Every delegated share action calls through it.
   */
  private AlnonorDetailFragment mAlnonorDetailFragment;
  /**
   * Only read in init to toggle the Madlipz icon; it stays null when no arguments were set.
   */
  private SearchGIFDetail gifDetail;

  /*
   * Create the instance of fragment
   * and pass in required argument.
   * */
  public static AlnonorShareFragment getInstance(AlnonorDetailFragment alnonorDetailFragment) {
    AlnonorShareFragment shareFragment = new AlnonorShareFragment();
    shareFragment.mAlnonorDetailFragment = alnonorDetailFragment;
    return shareFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A sheet that the system restores after recreating the activity has no detail page to act
    // on, so it closes.
    if (mAlnonorDetailFragment == null) {
      dismiss();
    }
    // getInstance sets no arguments, so gifDetail is filled only if a caller supplies a bundle
    // whose gif_detail_obj entry holds a SearchGIFDetail.
    Bundle bundle = getArguments();
    if (null != bundle) {
      gifDetail = (SearchGIFDetail) bundle.getSerializable("gif_detail_obj");
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.layout_alnonor_share, null, false);
    ButterKnife.bind(this, mRootView);
    init();
    setListeners();
    return mRootView;
  }

  private void init() {
    // The host must be a HomeActivity, or this cast throws a ClassCastException.
    mActivity = (HomeActivity) getActivity();
    mUtility = new Utility(mActivity);
    // With no gifDetail the icon keeps its layout visibility; with one, it shows only when
    // getMadlipz is not all null or empty.
    if (null != gifDetail) {
      if (!Utility.isAllNullOrEmpty(gifDetail.getMadlipz())) {
        mImgMadlipz.setVisibility(View.VISIBLE);
      } else {
        mImgMadlipz.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Icons and rows share one listener, this fragment, so every tap goes through onClick.
   */
  private void setListeners() {
    mImgDownload.setOnClickListener(this);
    mImgFB.setOnClickListener(this);
    mImgWhatsApp.setOnClickListener(this);
    mImgMessanger.setOnClickListener(this);
    mImgTwitter.setOnClickListener(this);
    mImgMessage.setOnClickListener(this);
    mImgMeme.setOnClickListener(this);
    mImgSponsored.setOnClickListener(this);
    mImgGenericShare.setOnClickListener(this);
    mImgMadlipz.setOnClickListener(this);
    ivShareCopyURL.setOnClickListener(this);
    layoutShareCopyURL.setOnClickListener(this);
    layoutShareWhatsUp.setOnClickListener(this);
    layoutShareFB.setOnClickListener(this);
    layoutDownload.setOnClickListener(this);
    layoutTwitter.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Copy URL, download and three share targets each have an icon case and a row case, and both
    // call the same handler; any id not listed does nothing.
    switch (view.getId()) {
      case R.id.iv_share_fb:
        shareOnFacebook();
        break;
      case R.id.iv_share_whatsup:
        shareOnWhatsApp();
        break;
      case R.id.iv_share_messanger:
        break;
      case R.id.iv_share_twitter:
        shareOnTwitter();
        break;
      case R.id.iv_share_message:
        break;
      case R.id.iv_madlipz:
        madLipzIconClicked();
        break;
      case R.id.iv_meme_text:
        openCreateMemeFragment();
        break;
      case R.id.iv_sponsored:
        sponsorViewClicked();
        break;
      case R.id.iv_share_generic:
        genericShareClicked();
        break;
      case R.id.iv_share_copy_url:
        copyUrlClicked();
        break;
      case R.id.iv_download:
        downloadBtnClicked();
        break;
      case R.id.layout_share_copy_url:
        copyUrlClicked();
        break;
      case R.id.layout_share_fb:
        shareOnFacebook();
        break;
      case R.id.layout_share_whatsup:
        shareOnWhatsApp();
        break;
      case R.id.layout_download:
        downloadBtnClicked();
        break;
      case R.id.layout_twitter:
        shareOnTwitter();
        break;
    }
  }

  /**
   * Each handler below follows the same order: close the sheet, then delegate to the detail page.
   * They all require mAlnonorDetailFragment to be set, because it is dereferenced without a check.
   */
  private void madLipzIconClicked() {
    this.dismiss();
    mAlnonorDetailFragment.madLipzIconClicked();
  }

  private void openCreateMemeFragment() {
    this.dismiss();
    mAlnonorDetailFragment.openCreateMemeFragment();
  }

  /**
   * Used to share the current GIF to WhatsApp.
   */
  private void shareOnWhatsApp() {
    this.dismiss();
    mAlnonorDetailFragment.shareOnWhatsApp();
  }

  private void shareOnTwitter() {
    this.dismiss();
    mAlnonorDetailFragment.shareOnTwitter();
  }

  private void downloadBtnClicked() {
    this.dismiss();
    mAlnonorDetailFragment.downloadBtnClicked();
  }

  private void genericShareClicked() {
    this.dismiss();
    mAlnonorDetailFragment.genericShareBtnClicked();
  }

  private void shareOnFacebook() {
    this.dismiss();
    mAlnonorDetailFragment.shareOnFacebook();
  }

  private void sponsorViewClicked() {
    this.dismiss();
    mAlnonorDetailFragment.sponsorViewClicked();
  }

  private void copyUrlClicked() {
    this.dismiss();
    mAlnonorDetailFragment.copyUrlClicked();
  }
}
