/*
 * Butter Knife binder for the TV list grid holder; bind creates the matching
 * SearchResultGridViewHolder_ViewBinding, which does the view lookups and serves as the Unbinder.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlnonorTvListAdapter$SearchResultGridViewHolder_ViewBinder implements ViewBinder<AlnonorTvListAdapter.SearchResultGridViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AlnonorTvListAdapter.SearchResultGridViewHolder target,
      Object source) {
    return new AlnonorTvListAdapter$SearchResultGridViewHolder_ViewBinding<>(target, finder, source);
  }
}
