/*
 * Fills and clears the view fields of AlnonorDetailFragment. The constructor keeps the target,
 * looks up each view id in source and writes the view straight into the fragment's package-visible
 * field. unbind sets every one of those fields to null and drops the target. Lookups run in order,
 * and the first missing id or mismatched class throws. The fields assigned before it stay set and
 * the rest stay untouched.
 */
package com.alnonor.fragment;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cunoraz.tagview.TagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.dalberia.exoplayerview.ui.ExoVideoView;
import com.alnonor.R;

/**
 * Used for auto generated bind class
 */

public class AlnonorDetailFragment_ViewBinding
    <T extends AlnonorDetailFragment> implements Unbinder {

  protected T target;

  public AlnonorDetailFragment_ViewBinding(T target,
      Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and that it has the given class; the
    // string names the field in the exception message.
    target.layoutRoot = finder.findRequiredViewAsType(source,
        R.id.layout_root, "field 'layoutRoot'",
        RelativeLayout.class);
    target.ivBack = finder.findRequiredViewAsType(source,
        R.id.iv_back, "field 'ivBack'",
        ImageView.class);
    target.ivMore = finder.findRequiredViewAsType(source,
        R.id.iv_more, "field 'ivMore'",
        ImageView.class);
    target.layoutSourceInfo = finder.findRequiredViewAsType(source,
        R.id.layout_source_info, "field 'layoutSourceInfo'",
        RelativeLayout.class);
    // Field and id names differ here: simpleDraweeViewDownSampled comes from iv_giphy and
    // simpleDraweeViewOrig from iv_giphy_orig. Renaming a layout id must be followed here,
    // whatever the field is called.
    target.simpleDraweeViewDownSampled = finder.findRequiredViewAsType(source,
        R.id.iv_giphy, "field 'simpleDraweeViewDownSampled'",
        SimpleDraweeView.class);
    target.simpleDraweeViewOrig = finder.findRequiredViewAsType(source,
        R.id.iv_giphy_orig, "field 'simpleDraweeViewOrig'",
        SimpleDraweeView.class);
    target.mVideoView = finder.findRequiredViewAsType(source,
        R.id.video_view, "field 'mVideoView'",
        ExoVideoView.class);
    target.mLayoutVideoParent = finder.findRequiredViewAsType(source,
        R.id.video_layout_parent, "field 'mLayoutVideoParent'",
        RelativeLayout.class);
    target.mLayoutImage = finder.findRequiredViewAsType(source,
        R.id.image_layout, "field 'mLayoutImage'",
        RelativeLayout.class);
    target.mProgressBar = finder.findRequiredViewAsType(source,
        R.id.progress_bar, "field 'mProgressBar'",
        ProgressBar.class);
    target.tagGroup = finder.findRequiredViewAsType(source,
        R.id.tag_group, "field 'tagGroup'",
        TagView.class);
    // overlayView, leftVideoView and rightVideoView use findRequiredView, so only their presence
    // is checked and any View type is accepted.
    target.overlayView = finder.findRequiredView(source,
        R.id.overlay_view, "field 'overlayView'");
    target.ivVideoPlayPause = finder.findRequiredViewAsType(source,
        R.id.iv_video_play_pause, "field 'ivVideoPlayPause'",
        ImageView.class);
    // mTvGifName is bound to tv_title, not to an id that matches its name.
    target.mTvGifName = finder.findRequiredViewAsType(source,
        R.id.tv_title, "field 'mTvGifName'",
        TextView.class);
    target.mImgPrev = finder.findRequiredViewAsType(source,
        R.id.iv_play_prev, "field 'mImgPrev'",
        ImageView.class);
    target.mImgNext = finder.findRequiredViewAsType(source,
        R.id.iv_play_next, "field 'mImgNext'",
        ImageView.class);
    target.mImgRewind = finder.findRequiredViewAsType(source,
        R.id.iv_play_rewind, "field 'mImgRewind'",
        ImageView.class);
    target.mImgForward = finder.findRequiredViewAsType(source,
        R.id.iv_play_forward, "field 'mImgForward'",
        ImageView.class);
    target.leftVideoView = finder.findRequiredView(source,
        R.id.view_left, "field 'leftVideoView'");
    target.rightVideoView = finder.findRequiredView(source,
        R.id.view_right, "field 'rightVideoView'");
    target.mImgSource = finder.findRequiredViewAsType(source,
        R.id.image_source, "field 'mImgSource'",
        CircularImageView.class);
    target.mTvUpload = finder.findRequiredViewAsType(source,
        R.id.tv_uploader, "field 'mTvUpload'",
        TextView.class);
    target.mTvViews = finder.findRequiredViewAsType(source,
        R.id.tv_no_of_views, "field 'mTvViews'",
        TextView.class);
    target.mTvShares = finder.findRequiredViewAsType(source,
        R.id.tv_no_of_shares, "field 'mTvShares'",
        TextView.class);
    // ivYoutubeFill reads iv_youtube_full, and mTvUpload above reads tv_uploader, so searching by
    // field name will not find these ids.
    target.ivYoutubeFill = finder.findRequiredViewAsType(source,
        R.id.iv_youtube_full, "field 'ivYoutubeFill'",
        ImageView.class);
    target.ivAutoPlay = finder.findRequiredViewAsType(source,
        R.id.iv_auto_play, "field 'ivAutoPlay'",
        ImageView.class);
    // mSeekBar is typed as a ProgressBar, so the videoseekbar view may be any ProgressBar
    // subclass, a SeekBar included.
    target.mSeekBar = finder.findRequiredViewAsType(source,
        R.id.videoseekbar, "field 'mSeekBar'",
        ProgressBar.class);
    target.ivSend = finder.findRequiredViewAsType(source,
        R.id.iv_send, "field 'ivSend'",
        ImageView.class);
    target.ivComment = finder.findRequiredViewAsType(source,
        R.id.iv_comment, "field 'ivComment'",
        ImageView.class);
    target.tvRelatedSwipeUp = finder.findRequiredViewAsType(source,
        R.id.tv_related_kulfys_swipe_up, "field 'tvRelatedSwipeUp'",
        TextView.class);
    target.ivAlnonorLike = finder.findRequiredViewAsType(source,
        R.id.iv_alnonor_like, "field 'ivAlnonorLike'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of passing silently.
    if (target == null)
      throw new IllegalStateException
          ("Bindings already cleared.");

    // Every field bound in the constructor is cleared here. A view added above needs a matching
    // null here, or the fragment keeps a reference to the old view after unbinding.
    target.layoutRoot = null;
    target.ivBack = null;
    target.ivMore = null;
    target.layoutSourceInfo = null;
    target.simpleDraweeViewDownSampled = null;
    target.simpleDraweeViewOrig = null;
    target.mVideoView = null;
    target.mLayoutVideoParent = null;
    target.mLayoutImage = null;
    target.mProgressBar = null;
    target.tagGroup = null;
    target.overlayView = null;
    target.ivVideoPlayPause = null;
    target.mTvGifName = null;
    target.mImgPrev = null;
    target.mImgNext = null;
    target.mImgRewind = null;
    target.mImgForward = null;
    target.leftVideoView = null;
    target.rightVideoView = null;
    target.mImgSource = null;
    target.mTvUpload = null;
    target.mTvViews = null;
    target.mTvShares = null;
    target.ivYoutubeFill = null;
    target.ivAutoPlay = null;
    target.mSeekBar = null;
    target.ivSend = null;
    target.ivComment = null;
    target.tvRelatedSwipeUp = null;
    target.ivAlnonorLike = null;
    // Dropping the target last is what makes the guard above trip on a second call.
    this.target = null;
  }
}
