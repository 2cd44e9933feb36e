/*
 * Fills each view field of a SettingsFragment from its layout and clears them again later. The
 * constructor looks up every id through the Finder and keeps the target; ButterKnife's required
 * lookup fails if a view is missing or of the wrong type. unbind nulls the same seventeen fields
 * and drops the target, so a second unbind throws.
 */
package com.alnonor.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.alnonor.R;

/**
 * Generic over T so the binding also serves subclasses of SettingsFragment; target is set from
 * construction until unbind.
 */
public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup passes a field description that the Finder uses in its error message when the view
   * is absent or of another type.
   */
  public SettingsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTelugu = finder.findRequiredViewAsType(source, R.id.tv_language_telugu, "field 'mTvTelugu'", TextView.class);
    target.mTvHindi = finder.findRequiredViewAsType(source, R.id.tv_language_hindi, "field 'mTvHindi'", TextView.class);
    target.mTvTamil = finder.findRequiredViewAsType(source, R.id.tv_language_tamil, "field 'mTvTamil'", TextView.class);
    target.mTvMalayalam = finder.findRequiredViewAsType(source, R.id.tv_language_malayalam, "field 'mTvMalayalam'", TextView.class);
    target.mTvLabelOurApps = finder.findRequiredViewAsType(source, R.id.tv_label_our_apps, "field 'mTvLabelOurApps'", TextView.class);
    target.simpleDraweeViewManam = finder.findRequiredViewAsType(source, R.id.gif_manam, "field 'simpleDraweeViewManam'", SimpleDraweeView.class);
    target.simpleDraweeViewDesiTalkies = finder.findRequiredViewAsType(source, R.id.gif_desi_talkies, "field 'simpleDraweeViewDesiTalkies'", SimpleDraweeView.class);
    target.rateUsLayout = finder.findRequiredViewAsType(source, R.id.rateUsLayout, "field 'rateUsLayout'", LinearLayout.class);
    target.feedbackLayout = finder.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
    target.mTvKulfiesAll = finder.findRequiredViewAsType(source, R.id.tv_kulfies_all, "field 'mTvKulfiesAll'", TextView.class);
    target.mTvKulfiesGifs = finder.findRequiredViewAsType(source, R.id.tv_kulfies_gifs, "field 'mTvKulfiesGifs'", TextView.class);
    target.mTvKulfiesImages = finder.findRequiredViewAsType(source, R.id.tv_kulfies_images, "field 'mTvKulfiesImages'", TextView.class);
    target.mTvKulfiesVideos = finder.findRequiredViewAsType(source, R.id.tv_kulfies_videos, "field 'mTvKulfiesVideos'", TextView.class);
    target.mLayoutAlnonorType = finder.findRequiredViewAsType(source, R.id.layout_choose_kulfies_type, "field 'mLayoutAlnonorType'", LinearLayout.class);
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.facebookLogin = finder.findRequiredViewAsType(source, R.id.login_button, "field 'facebookLogin'", LoginButton.class);
    target.btnChatHelper = finder.findRequiredViewAsType(source, R.id.btn_chat_helper, "field 'btnChatHelper'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails at once instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be garbage-collected after the fragment's view is
    // destroyed while the fragment object lives on.
    target.mTvTelugu = null;
    target.mTvHindi = null;
    target.mTvTamil = null;
    target.mTvMalayalam = null;
    target.mTvLabelOurApps = null;
    target.simpleDraweeViewManam = null;
    target.simpleDraweeViewDesiTalkies = null;
    target.rateUsLayout = null;
    target.feedbackLayout = null;
    target.mTvKulfiesAll = null;
    target.mTvKulfiesGifs = null;
    target.mTvKulfiesImages = null;
    target.mTvKulfiesVideos = null;
    target.mLayoutAlnonorType = null;
    target.mAdView = null;
    target.facebookLogin = null;
    target.btnChatHelper = null;

    // Cleared last, which marks this binding as used up for the check above.
    this.target = null;
  }
}
