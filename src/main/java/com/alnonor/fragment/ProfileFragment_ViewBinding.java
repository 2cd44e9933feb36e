/*
 * Assigns the six bound views of a ProfileFragment by id, failing on a view that is missing or of
 * another type, and unbind clears them.
 */
package com.alnonor.fragment;

import android.support.design.widget.FloatingActionButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  public ProfileFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names its field in the error raised when the view cannot be found or cast.
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.fabUpload = finder.findRequiredViewAsType(source, R.id.fab_upload, "field 'fabUpload'", FloatingActionButton.class);
    target.facebookLogin = finder.findRequiredViewAsType(source, R.id.login_button, "field 'facebookLogin'", LoginButton.class);
    target.tvTNC1 = finder.findRequiredViewAsType(source, R.id.tv_tnc_1, "field 'tvTNC1'", TextView.class);
    target.tvTNC2 = finder.findRequiredViewAsType(source, R.id.tv_tnc_2, "field 'tvTNC2'", TextView.class);
    target.tvTNC3 = finder.findRequiredViewAsType(source, R.id.tv_tnc_3, "field 'tvTNC3'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdView = null;
    target.fabUpload = null;
    target.facebookLogin = null;
    target.tvTNC1 = null;
    target.tvTNC2 = null;
    target.tvTNC3 = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
