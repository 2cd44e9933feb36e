/*
 * Binds the four action buttons and the ad view of an UploadFragment by id, and throws if any of
 * them is missing from the layout or has the wrong type. unbind sets the same five fields back to
 * null and drops the target, so a second call throws.
 */
package com.alnonor.fragment;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class UploadFragment_ViewBinding<T extends UploadFragment> implements Unbinder {
  protected T target;

  public UploadFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBtnSelectFromDevice = finder.findRequiredViewAsType(source, R.id.btn_select_gif_video, "field 'mBtnSelectFromDevice'", Button.class);
    target.mBtnPasteUrl = finder.findRequiredViewAsType(source, R.id.btn_paste_url, "field 'mBtnPasteUrl'", Button.class);
    target.mBtnCreateGifVideo = finder.findRequiredViewAsType(source, R.id.btn_create_gif_video, "field 'mBtnCreateGifVideo'", Button.class);
    target.mBtnWhatsAppStories = finder.findRequiredViewAsType(source, R.id.btn_whats_app_status, "field 'mBtnWhatsAppStories'", Button.class);
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnSelectFromDevice = null;
    target.mBtnPasteUrl = null;
    target.mBtnCreateGifVideo = null;
    target.mBtnWhatsAppStories = null;
    target.mAdView = null;

    this.target = null;
  }
}
