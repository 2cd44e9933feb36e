/*
 * Binds the nine views of the switcher onboarding screen into the fragment's fields and clears
 * them on unbind. The constructor finds each view by resource id and expected type. A failed
 * lookup is reported with the quoted field name, so the layout must contain every one of them,
 * including the login button that the fragment later hides. unbind nulls every field and then the
 * held target, leaving nothing that could hold onto the old view hierarchy.
 */
package com.alnonor.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.login.widget.LoginButton;
import com.alnonor.R;
import com.alnonor.customview.AViewFlipper;

public class OnboardingSwitcherFragment_ViewBinding<T extends OnboardingSwitcherFragment> implements Unbinder {
  protected T target;

  public OnboardingSwitcherFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewFlipper = finder.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", AViewFlipper.class);
    // The ids tv_title and tv_desc are bound to the share title and share description fields.
    target.tvShareTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvShareTitle'", TextView.class);
    target.tvShareDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvShareDesc'", TextView.class);
    target.tvFavTitle = finder.findRequiredViewAsType(source, R.id.tv_fav_title, "field 'tvFavTitle'", TextView.class);
    target.tvFavDesc = finder.findRequiredViewAsType(source, R.id.tv_fav_desc, "field 'tvFavDesc'", TextView.class);
    target.tvLibraryTitle = finder.findRequiredViewAsType(source, R.id.tv_library_title, "field 'tvLibraryTitle'", TextView.class);
    target.tvLibraryDesc = finder.findRequiredViewAsType(source, R.id.tv_library_desc, "field 'tvLibraryDesc'", TextView.class);
    target.tvGetStarted = finder.findRequiredViewAsType(source, R.id.tv_get_started, "field 'tvGetStarted'", TextView.class);
    target.mBtnLoginFb = finder.findRequiredViewAsType(source, R.id.btn_fb_login, "field 'mBtnLoginFb'", LoginButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once the target is null the bindings are gone, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewFlipper = null;
    target.tvShareTitle = null;
    target.tvShareDesc = null;
    target.tvFavTitle = null;
    target.tvFavDesc = null;
    target.tvLibraryTitle = null;
    target.tvLibraryDesc = null;
    target.tvGetStarted = null;
    target.mBtnLoginFb = null;

    // Clearing the target last makes this the point where a second unbind call starts to fail.
    this.target = null;
  }
}
