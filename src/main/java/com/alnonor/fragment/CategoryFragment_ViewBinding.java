/*
 * Looks up CategoryFragment's five views in source by id and assigns them to the fragment's
 * package-visible fields. unbind sets them back to null. Every lookup is required, so ButterKnife
 * reports an error when a view is missing or, for the typed lookups, of another type. The loading
 * view is fetched untyped because its field is a plain View.
 */
package com.alnonor.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  public CategoryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvNoData'", TextView.class);
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.floatingActionButton = finder.findRequiredViewAsType(source, R.id.floatingBtn, "field 'floatingActionButton'", FloatingActionButton.class);
    target.layoutLoading = finder.findRequiredView(source, R.id.loading_view, "field 'layoutLoading'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvNoData = null;
    target.mAdView = null;
    target.floatingActionButton = null;
    target.layoutLoading = null;

    this.target = null;
  }
}
