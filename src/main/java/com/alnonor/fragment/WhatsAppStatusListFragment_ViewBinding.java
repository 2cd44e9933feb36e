/*
 * Binds the recycler view and the empty-view text of a WhatsAppStatusListFragment by id, and
 * throws if either is missing or has the wrong type. unbind sets both back to null and drops the
 * target.
 */
package com.alnonor.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class WhatsAppStatusListFragment_ViewBinding<T extends WhatsAppStatusListFragment> implements Unbinder {
  protected T target;

  public WhatsAppStatusListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind call fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvNoData = null;

    this.target = null;
  }
}
