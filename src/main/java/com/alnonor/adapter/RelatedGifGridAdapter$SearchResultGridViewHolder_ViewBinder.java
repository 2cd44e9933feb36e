/*
 * Entry point ButterKnife uses for SearchResultGridViewHolder: bind builds a
 * SearchResultGridViewHolder_ViewBinding, which resolves and assigns the holder's five views right
 * away.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RelatedGifGridAdapter$SearchResultGridViewHolder_ViewBinder implements ViewBinder<RelatedGifGridAdapter.SearchResultGridViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final RelatedGifGridAdapter.SearchResultGridViewHolder target, Object source) {
    return new RelatedGifGridAdapter$SearchResultGridViewHolder_ViewBinding<>(target, finder, source);
  }
}
