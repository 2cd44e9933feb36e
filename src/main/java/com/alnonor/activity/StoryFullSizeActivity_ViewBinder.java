/*
 * Hands a StoryFullSizeActivity to a new StoryFullSizeActivity_ViewBinding, which does the view
 * lookups and is returned as the Unbinder that clears them.
 */
package com.alnonor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoryFullSizeActivity_ViewBinder implements ViewBinder<StoryFullSizeActivity> {
  @Override public Unbinder bind(Finder finder, final StoryFullSizeActivity target, Object source) {
    return new StoryFullSizeActivity_ViewBinding<>(target, finder, source);
  }
}
