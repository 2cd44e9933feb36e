/*
 * Bridges ButterKnife binding of a GifDetailFragment to GifDetailFragment_ViewBinding and returns
 * the Unbinder that later clears its views.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GifDetailFragment_ViewBinder implements ViewBinder<GifDetailFragment> {
  @Override public Unbinder bind(Finder finder, GifDetailFragment target, Object source) {
    return new GifDetailFragment_ViewBinding<>(target, finder, source);
  }
}
