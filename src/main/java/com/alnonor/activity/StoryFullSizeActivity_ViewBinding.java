/*
 * Binds the two views of a StoryFullSizeActivity in its constructor by resource id, and each
 * lookup fails if its view is missing or of the wrong type. unbind nulls both fields and then the
 * target, so a second unbind throws IllegalStateException.
 */
package com.alnonor.activity;

import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class StoryFullSizeActivity_ViewBinding<T extends StoryFullSizeActivity> implements Unbinder {
  protected T target;

  public StoryFullSizeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
