/*
 * Holds the link between a YoutubePlayerActivity and its player view. The constructor looks up
 * R.id.youtube_player in the source and stores it in the activity's field, failing if the view is
 * absent or of another type. unbind clears that field and the stored target.
 */
package com.alnonor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.youtube.player.YouTubePlayerView;
import com.alnonor.R;

public class YoutubePlayerActivity_ViewBinding<T extends YoutubePlayerActivity> implements Unbinder {
  protected T target;

  public YoutubePlayerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.youTubePlayerView = finder.findRequiredViewAsType(source, R.id.youtube_player, "field 'youTubePlayerView'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.youTubePlayerView = null;

    this.target = null;
  }
}
