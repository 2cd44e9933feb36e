/*
 * Hands the finder, fragment and source to a new FavGifItemFragment_ViewBinding, which does the
 * lookups and is returned as the Unbinder.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavGifItemFragment_ViewBinder implements ViewBinder<FavGifItemFragment> {
  @Override public Unbinder bind(Finder finder, FavGifItemFragment target, Object source) {
    return new FavGifItemFragment_ViewBinding<>(target, finder, source);
  }
}
