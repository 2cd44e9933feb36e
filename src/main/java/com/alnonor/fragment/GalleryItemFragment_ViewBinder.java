/*
 * Bridges ButterKnife binding of a GalleryItemFragment to GalleryItemFragment_ViewBinding and
 * returns the Unbinder that later clears its views.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GalleryItemFragment_ViewBinder implements ViewBinder<GalleryItemFragment> {
  @Override public Unbinder bind(Finder finder, GalleryItemFragment target, Object source) {
    return new GalleryItemFragment_ViewBinding<>(target, finder, source);
  }
}
