/*
 * Assigns the ad view and the two image views of an OurOtherAppFragment by id, failing if any view
 * is missing or of another type. unbind sets them and the target to null, so it can run only once.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class OurOtherAppFragment_ViewBinding<T extends OurOtherAppFragment> implements Unbinder {
  protected T target;

  public OurOtherAppFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.simpleDraweeViewManam = finder.findRequiredViewAsType(source, R.id.gif_manam, "field 'simpleDraweeViewManam'", SimpleDraweeView.class);
    target.simpleDraweeViewDesiTalkies = finder.findRequiredViewAsType(source, R.id.gif_desi_talkies, "field 'simpleDraweeViewDesiTalkies'", SimpleDraweeView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdView = null;
    target.simpleDraweeViewManam = null;
    target.simpleDraweeViewDesiTalkies = null;

    this.target = null;
  }
}
