/*
 * Binds the five view fields of DashboardPagerFragment by resource id from the given source, and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType with the field's name and
 * expected class, so a missing or mistyped view is reported against that field.
 */
package com.alnonor.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class DashboardPagerFragment_ViewBinding<T extends DashboardPagerFragment> implements Unbinder {
  protected T target;

  public DashboardPagerFragment_ViewBinding(T target, Finder finder, Object source) {
    // The target is kept only so that unbind can reach it, and it is nulled once unbind has run.
    this.target = target;

    target.floatingActionButton = finder.findRequiredViewAsType(source, R.id.floatingBtn, "field 'floatingActionButton'", FloatingActionButton.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.horizontalScrollView = finder.findRequiredViewAsType(source, R.id.horizscrollview, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.layoutHorizScroll = finder.findRequiredViewAsType(source, R.id.layout_horizontal_scroll, "field 'layoutHorizScroll'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.floatingActionButton = null;
    target.mViewPager = null;
    target.mAdView = null;
    target.horizontalScrollView = null;
    target.layoutHorizScroll = null;

    this.target = null;
  }
}
