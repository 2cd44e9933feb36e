/*
 * Gives ButterKnife its entry point for HeaderViewHolder: bind wraps the target, finder and source
 * in a HeaderViewHolder_ViewBinding that fills the heading field.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsListAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<NewsListAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final NewsListAdapter.HeaderViewHolder target, Object source) {
    return new NewsListAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
