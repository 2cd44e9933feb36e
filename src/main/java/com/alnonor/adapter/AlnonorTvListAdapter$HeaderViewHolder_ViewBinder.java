/*
 * Butter Knife binder for the TV list header holder: bind passes the finder, holder and source to
 * a new HeaderViewHolder_ViewBinding, which looks up the views and is returned as the Unbinder.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlnonorTvListAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<AlnonorTvListAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AlnonorTvListAdapter.HeaderViewHolder target, Object source) {
    return new AlnonorTvListAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
