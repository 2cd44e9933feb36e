/*
 * Binds NewsFragment's list, empty-state text, loading view and ad view by id, and each lookup
 * fails if its view is missing. layoutLoading uses the untyped lookup because the field is a plain
 * View; the others also check the view's type. unbind nulls all four fields and throws if called a
 * second time.
 */
package com.alnonor.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  public NewsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvNoData'", TextView.class);
    target.layoutLoading = finder.findRequiredView(source, R.id.loading_view, "field 'layoutLoading'");
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvNoData = null;
    target.layoutLoading = null;
    target.mAdView = null;

    this.target = null;
  }
}
