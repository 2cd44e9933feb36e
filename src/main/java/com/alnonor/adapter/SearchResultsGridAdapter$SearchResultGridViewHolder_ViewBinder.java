/*
 * Lets ButterKnife bind a search-result grid view holder by creating a binding object, which finds
 * the holder's views now and clears them later on unbind.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultsGridAdapter$SearchResultGridViewHolder_ViewBinder implements ViewBinder<SearchResultsGridAdapter.SearchResultGridViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchResultsGridAdapter.SearchResultGridViewHolder target,
      Object source) {
    return new SearchResultsGridAdapter$SearchResultGridViewHolder_ViewBinding<>(target, finder, source);
  }
}
