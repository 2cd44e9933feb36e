/*
 * Supplies the ButterKnife binder for the favourites grid cell holder. Bind builds a binding that
 * looks up the cell's four views immediately and returns it for unbinding.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavGifsGridAdapter$SearchResultGridViewHolder_ViewBinder implements ViewBinder<FavGifsGridAdapter.SearchResultGridViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FavGifsGridAdapter.SearchResultGridViewHolder target, Object source) {
    return new FavGifsGridAdapter$SearchResultGridViewHolder_ViewBinding<>(target, finder, source);
  }
}
