/*
 * Supplies ButterKnife with the binder for GridViewHolder: bind passes the target, finder and
 * source to a new GridViewHolder_ViewBinding, which does the view lookups.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsListAdapter$GridViewHolder_ViewBinder implements ViewBinder<NewsListAdapter.GridViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final NewsListAdapter.GridViewHolder target, Object source) {
    return new NewsListAdapter$GridViewHolder_ViewBinding<>(target, finder, source);
  }
}
