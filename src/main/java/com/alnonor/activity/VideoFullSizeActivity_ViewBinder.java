/*
 * Hands a VideoFullSizeActivity to a new VideoFullSizeActivity_ViewBinding, which does the lookups
 * and is returned as the Unbinder that clears them.
 */
package com.alnonor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoFullSizeActivity_ViewBinder implements ViewBinder<VideoFullSizeActivity> {
  @Override public Unbinder bind(Finder finder, final VideoFullSizeActivity target, Object source) {
    return new VideoFullSizeActivity_ViewBinding<>(target, finder, source);
  }
}
