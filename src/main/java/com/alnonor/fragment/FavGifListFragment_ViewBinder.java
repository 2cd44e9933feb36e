/*
 * Hands the finder, fragment and source to a new FavGifListFragment_ViewBinding, which does the
 * lookups and is returned as the Unbinder.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavGifListFragment_ViewBinder implements ViewBinder<FavGifListFragment> {
  @Override public Unbinder bind(Finder finder, FavGifListFragment target, Object source) {
    return new FavGifListFragment_ViewBinding<>(target, finder, source);
  }
}
