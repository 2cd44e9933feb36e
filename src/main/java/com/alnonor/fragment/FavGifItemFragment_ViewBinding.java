/*
 * Binds the grid, the empty-message text and the loading view of a FavGifItemFragment by id, and
 * clears them on unbind, which throws if called a second time.
 */
package com.alnonor.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class FavGifItemFragment_ViewBinding<T extends FavGifItemFragment> implements Unbinder {
  protected T target;

  public FavGifItemFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvNoData'", TextView.class);
    // Looked up as a plain View with no type check, so any view type under that id is accepted.
    target.layoutLoading = finder.findRequiredView(source, R.id.loading_view, "field 'layoutLoading'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvNoData = null;
    target.layoutLoading = null;

    // A null target is what makes a second unbind throw.
    this.target = null;
  }
}
