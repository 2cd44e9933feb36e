/*
 * Wires the FavGifListFragment's view fields to the views of its inflated layout and releases them
 * again. The constructor looks up each view by resource id in the source and writes it straight
 * into the target's fields, so those fields must be reachable from this package. unbind later
 * nulls the same fields and then the stored target, and a second unbind call fails.
 */
package com.alnonor.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.login.widget.LoginButton;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.alnonor.R;

public class FavGifListFragment_ViewBinding<T extends FavGifListFragment> implements Unbinder {
  /**
   * Fragment whose fields were filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  public FavGifListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // absent from the source or, for typed lookups, if the view is not of the given class, so a
    // layout change that drops or retypes one of these ids breaks binding instead of leaving a
    // null field.
    target.layoutUploaded = finder.findRequiredViewAsType(source, R.id.layout_uploaded, "field 'layoutUploaded'", RelativeLayout.class);
    target.layoutFavourite = finder.findRequiredViewAsType(source, R.id.layout_favourite, "field 'layoutFavourite'", RelativeLayout.class);
    target.layoutRecent = finder.findRequiredViewAsType(source, R.id.layout_recent, "field 'layoutRecent'", RelativeLayout.class);
    target.tvUploaded = finder.findRequiredViewAsType(source, R.id.tv_uploaded, "field 'tvUploaded'", TextView.class);
    target.tvFavourite = finder.findRequiredViewAsType(source, R.id.tv_favourite, "field 'tvFavourite'", TextView.class);
    target.tvRecent = finder.findRequiredViewAsType(source, R.id.tv_recent, "field 'tvRecent'", TextView.class);
    // The three strip fields use the untyped lookup, so any View subclass is accepted for them.
    target.stripUploaded = finder.findRequiredView(source, R.id.uploaded_strip, "field 'stripUploaded'");
    target.stripFavourite = finder.findRequiredView(source, R.id.favourite_strip, "field 'stripFavourite'");
    target.stripRecent = finder.findRequiredView(source, R.id.recent_strip, "field 'stripRecent'");
    target.profileLayout = finder.findRequiredViewAsType(source, R.id.profile_layout, "field 'profileLayout'", RelativeLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgUser = finder.findRequiredViewAsType(source, R.id.user_image_view, "field 'imgUser'", CircularImageView.class);
    target.tvLogout = finder.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.floatingActionButton = finder.findRequiredViewAsType(source, R.id.floatingBtn, "field 'floatingActionButton'", FloatingActionButton.class);
    target.facebookLogin = finder.findRequiredViewAsType(source, R.id.login_button, "field 'facebookLogin'", LoginButton.class);
    target.fbLayout = finder.findRequiredViewAsType(source, R.id.fb_layout, "field 'fbLayout'", RelativeLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so clearing twice is reported rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the fragment's references to the views while the fragment
    // itself may live on.
    target.layoutUploaded = null;
    target.layoutFavourite = null;
    target.layoutRecent = null;
    target.tvUploaded = null;
    target.tvFavourite = null;
    target.tvRecent = null;
    target.stripUploaded = null;
    target.stripFavourite = null;
    target.stripRecent = null;
    target.profileLayout = null;
    target.tvName = null;
    target.imgUser = null;
    target.tvLogout = null;
    target.floatingActionButton = null;
    target.facebookLogin = null;
    target.fbLayout = null;
    target.mViewPager = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
