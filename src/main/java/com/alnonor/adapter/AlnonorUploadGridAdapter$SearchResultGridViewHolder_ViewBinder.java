/*
 * Butter Knife binder for the upload grid holder: bind creates a
 * SearchResultGridViewHolder_ViewBinding for it and returns that as the Unbinder.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlnonorUploadGridAdapter$SearchResultGridViewHolder_ViewBinder implements ViewBinder<AlnonorUploadGridAdapter.SearchResultGridViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AlnonorUploadGridAdapter.SearchResultGridViewHolder target,
      Object source) {
    return new AlnonorUploadGridAdapter$SearchResultGridViewHolder_ViewBinding<>(target, finder, source);
  }
}
