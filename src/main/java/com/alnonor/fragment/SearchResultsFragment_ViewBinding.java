/*
 * Looks up the fragment's @BindView views in the source by id, failing when a required view is
 * missing, and unbind nulls those fields again.
 */
package com.alnonor.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class SearchResultsFragment_ViewBinding<T extends SearchResultsFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here rather than leaving a
   * null field.
   */
  public SearchResultsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutNoData = finder.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", RelativeLayout.class);
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.layoutLoading = finder.findRequiredView(source, R.id.loading_view, "field 'layoutLoading'");
    target.loadingView = finder.findRequiredView(source, R.id.loading_view_main, "field 'loadingView'");
    target.tvHeadingAlnonorNotFound = finder.findRequiredViewAsType(source, R.id.tv_heading_alnonor_not_found, "field 'tvHeadingAlnonorNotFound'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target reference is dropped on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.layoutNoData = null;
    target.btnBack = null;
    target.layoutLoading = null;
    target.loadingView = null;
    target.tvHeadingAlnonorNotFound = null;

    this.target = null;
  }
}
