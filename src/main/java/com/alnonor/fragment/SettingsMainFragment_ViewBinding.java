/*
 * Looks up, by id in source, each view that SettingsMainFragment marks with @BindView, and stores
 * it in the matching field; unbind clears those fields again.
 */
package com.alnonor.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class SettingsMainFragment_ViewBinding<T extends SettingsMainFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails, naming the quoted field, when an id is absent or its view has
   * the wrong type, so every id here must exist in the layout bound as source.
   */
  public SettingsMainFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvEditSettings = finder.findRequiredViewAsType(source, R.id.tv_edit_settings, "field 'tvEditSettings'", TextView.class);
    target.tvRateOurApp = finder.findRequiredViewAsType(source, R.id.tv_rate_our_app, "field 'tvRateOurApp'", TextView.class);
    target.tvProvideYourFeedback = finder.findRequiredViewAsType(source, R.id.tv_provide_feedback, "field 'tvProvideYourFeedback'", TextView.class);
    target.tvOurOtherApps = finder.findRequiredViewAsType(source, R.id.tv_our_other_apps, "field 'tvOurOtherApps'", TextView.class);
    target.tvAlnonorChatHelper = finder.findRequiredViewAsType(source, R.id.tv_alnonor_chat_helper, "field 'tvAlnonorChatHelper'", TextView.class);
    target.tvLogin = finder.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is nulled at the end. Nulling the fields stops the
    // fragment from holding on to views after unbinding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEditSettings = null;
    target.tvRateOurApp = null;
    target.tvProvideYourFeedback = null;
    target.tvOurOtherApps = null;
    target.tvAlnonorChatHelper = null;
    target.tvLogin = null;
    target.mAdView = null;

    this.target = null;
  }
}
