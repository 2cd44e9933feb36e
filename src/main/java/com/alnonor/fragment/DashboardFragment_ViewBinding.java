/*
 * Fills DashboardFragment's list, empty-text and two loader fields from the inflated layout, and
 * clears them on unbind(). The two loaders are looked up as plain views, with no type check. A
 * second unbind() throws because the stored target is already null.
 */
package com.alnonor.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class DashboardFragment_ViewBinding<T extends DashboardFragment> implements Unbinder {
  protected T target;

  public DashboardFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvNoData'", TextView.class);
    // findRequiredView only checks that the id exists, since these fields are declared as View.
    target.layoutLoading = finder.findRequiredView(source, R.id.loading_view, "field 'layoutLoading'");
    target.loadingViewMain = finder.findRequiredView(source, R.id.loading_view_main, "field 'loadingViewMain'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvNoData = null;
    target.layoutLoading = null;
    target.loadingViewMain = null;

    this.target = null;
  }
}
