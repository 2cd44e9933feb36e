/*
 * Looks up the seven views of a VideoFullSizeActivity by resource id in its constructor and writes
 * them into the activity's fields. Each lookup fails if its view is missing, and every view except
 * the bottom strip is also checked against its field type. unbind nulls every field and then the
 * target, so the activity no longer holds the views, and a second unbind throws
 * IllegalStateException.
 */
package com.alnonor.activity;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.samples.zoomable.ZoomableDraweeView;
import com.dalberia.exoplayerview.ui.ExoVideoView;
import com.alnonor.R;

/**
 * Holds the target only until unbind. The type parameter lets the same binding serve subclasses of
 * the activity.
 */
public class VideoFullSizeActivity_ViewBinding<T extends VideoFullSizeActivity> implements Unbinder {
  protected T target;

  public VideoFullSizeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", ExoVideoView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLayoutVideoPlayer = finder.findRequiredViewAsType(source, R.id.video_parent_layout, "field 'mLayoutVideoPlayer'", RelativeLayout.class);
    target.mLayoutGif = finder.findRequiredViewAsType(source, R.id.gif_parent_layout, "field 'mLayoutGif'", RelativeLayout.class);
    target.simpleDraweeViewDownSampled = finder.findRequiredViewAsType(source, R.id.iv_giphy, "field 'simpleDraweeViewDownSampled'", ZoomableDraweeView.class);
    target.simpleDraweeViewOrig = finder.findRequiredViewAsType(source, R.id.iv_giphy_orig, "field 'simpleDraweeViewOrig'", ZoomableDraweeView.class);
    // Bound as a plain View, so no type check is made for the strip.
    target.mBottomStrip = finder.findRequiredView(source, R.id.view_bottom_strip, "field 'mBottomStrip'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mProgressBar = null;
    target.mLayoutVideoPlayer = null;
    target.mLayoutGif = null;
    target.simpleDraweeViewDownSampled = null;
    target.simpleDraweeViewOrig = null;
    target.mBottomStrip = null;

    this.target = null;
  }
}
