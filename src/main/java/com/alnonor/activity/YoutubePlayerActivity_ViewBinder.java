/*
 * Links the view-binding framework to YoutubePlayerActivity: bind builds a
 * YoutubePlayerActivity_ViewBinding, which fills the activity's player field from the given
 * source, and returns it as the Unbinder.
 */
package com.alnonor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YoutubePlayerActivity_ViewBinder implements ViewBinder<YoutubePlayerActivity> {
  @Override public Unbinder bind(Finder finder, YoutubePlayerActivity target, Object source) {
    return new YoutubePlayerActivity_ViewBinding<>(target, finder, source);
  }
}
