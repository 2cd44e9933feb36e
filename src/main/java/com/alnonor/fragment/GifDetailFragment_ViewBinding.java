/*
 * Connects the many view fields of GifDetailFragment to the views of its layout and disconnects
 * them again. The constructor performs one required lookup per field by resource id and writes
 * each result straight into the target. unbind nulls the same fields in the same order before
 * dropping the target, so both lists must change together when a field is added or removed. A
 * second unbind throws.
 */
package com.alnonor.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cunoraz.tagview.TagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalberia.exoplayerview.ui.ExoVideoView;
import com.alnonor.R;
import com.alnonor.customview.EBTextView;
import com.alnonor.customview.HTextView;

public class GifDetailFragment_ViewBinding<T extends GifDetailFragment> implements Unbinder {
  /**
   * Held so unbind can reach the fields; null after unbind, which marks the binding as spent.
   */
  protected T target;

  public GifDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Untyped lookup: any View with the loading_view id is accepted. Like every lookup below, it
    // throws an IllegalStateException naming the quoted field if the id is not found in the
    // source.
    target.loadingViewBottom = finder.findRequiredView(source, R.id.loading_view, "field 'loadingViewBottom'");
    // Typed lookups also fail when the found view is not of the given class, so changing a view's
    // type in the layout means changing the class named here and the field's declared type.
    target.mLayoutDescription = finder.findRequiredViewAsType(source, R.id.layout_description, "field 'mLayoutDescription'", RelativeLayout.class);
    target.mTvDescription = finder.findRequiredViewAsType(source, R.id.tv_descriptions_value, "field 'mTvDescription'", TextView.class);
    target.mImgSponsored = finder.findRequiredViewAsType(source, R.id.iv_sponsored, "field 'mImgSponsored'", ImageView.class);
    // The iv_giphy id goes to the down-sampled field and iv_giphy_orig to the original one;
    // renaming either id must keep this pairing.
    target.simpleDraweeViewDownSampled = finder.findRequiredViewAsType(source, R.id.iv_giphy, "field 'simpleDraweeViewDownSampled'", SimpleDraweeView.class);
    target.simpleDraweeViewOrig = finder.findRequiredViewAsType(source, R.id.iv_giphy_orig, "field 'simpleDraweeViewOrig'", SimpleDraweeView.class);
    target.mRecyclerViewRelated = finder.findRequiredViewAsType(source, R.id.recycler_view_related_gifs, "field 'mRecyclerViewRelated'", RecyclerView.class);
    // These are the app's own text view classes, so the layout views must be of these classes or
    // their subclasses for the cast to succeed.
    target.tvRelatedGifLabel = finder.findRequiredViewAsType(source, R.id.tv_related_gifs_label, "field 'tvRelatedGifLabel'", EBTextView.class);
    target.mTvNoDataRelated = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mTvNoDataRelated'", HTextView.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mImgGenericShare = finder.findRequiredViewAsType(source, R.id.iv_share_generic, "field 'mImgGenericShare'", ImageView.class);
    target.mImgFB = finder.findRequiredViewAsType(source, R.id.iv_share_fb, "field 'mImgFB'", ImageView.class);
    target.mImgWhatsApp = finder.findRequiredViewAsType(source, R.id.iv_share_whatsup, "field 'mImgWhatsApp'", ImageView.class);
    target.mImgMessanger = finder.findRequiredViewAsType(source, R.id.iv_share_messanger, "field 'mImgMessanger'", ImageView.class);
    target.mImgTwitter = finder.findRequiredViewAsType(source, R.id.iv_share_twitter, "field 'mImgTwitter'", ImageView.class);
    target.mImgMessage = finder.findRequiredViewAsType(source, R.id.iv_share_message, "field 'mImgMessage'", ImageView.class);
    target.mImgMadlipz = finder.findRequiredViewAsType(source, R.id.iv_madlipz, "field 'mImgMadlipz'", ImageView.class);
    target.tagGroup = finder.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagView.class);
    target.bannerDraweeView = finder.findRequiredViewAsType(source, R.id.banner, "field 'bannerDraweeView'", SimpleDraweeView.class);
    // The video_view id is bound here as an ExoVideoView, while the gallery item binding looks up
    // the same id as a VideoView; each binding checks only against the layout of its own fragment.
    target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", ExoVideoView.class);
    target.mLayoutVideoParent = finder.findRequiredViewAsType(source, R.id.video_layout_parent, "field 'mLayoutVideoParent'", RelativeLayout.class);
    target.mLayoutImage = finder.findRequiredViewAsType(source, R.id.image_layout, "field 'mLayoutImage'", RelativeLayout.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvGifName = finder.findRequiredViewAsType(source, R.id.tv_gif_name, "field 'mTvGifName'", TextView.class);
    target.mImgPrev = finder.findRequiredViewAsType(source, R.id.iv_play_prev, "field 'mImgPrev'", ImageView.class);
    target.mImgNext = finder.findRequiredViewAsType(source, R.id.iv_play_next, "field 'mImgNext'", ImageView.class);
    // The left, right and bottom strip views are bound untyped, so they can be any View subclass.
    target.leftVideoView = finder.findRequiredView(source, R.id.view_left, "field 'leftVideoView'");
    target.rightVideoView = finder.findRequiredView(source, R.id.view_right, "field 'rightVideoView'");
    target.mVideoViewBottomStrip = finder.findRequiredView(source, R.id.view_bottom_strip, "field 'mVideoViewBottomStrip'");
    target.mImgDownload = finder.findRequiredViewAsType(source, R.id.iv_download, "field 'mImgDownload'", ImageView.class);
    // mImgMeme is cast to RelativeLayout, not ImageView, so the field must keep that type; its
    // text is a separate view with id iv_meme_text.
    target.mImgMeme = finder.findRequiredViewAsType(source, R.id.iv_meme, "field 'mImgMeme'", RelativeLayout.class);
    target.tvMeme = finder.findRequiredViewAsType(source, R.id.iv_meme_text, "field 'tvMeme'", TextView.class);
    target.mImgSource = finder.findRequiredViewAsType(source, R.id.image_source, "field 'mImgSource'", SimpleDraweeView.class);
    target.mTvUpload = finder.findRequiredViewAsType(source, R.id.tv_uploader, "field 'mTvUpload'", TextView.class);
    target.mTvViews = finder.findRequiredViewAsType(source, R.id.tv_no_of_views, "field 'mTvViews'", TextView.class);
    target.mTvShares = finder.findRequiredViewAsType(source, R.id.tv_no_of_shares, "field 'mTvShares'", TextView.class);
    target.mLayoutBtnSource = finder.findRequiredViewAsType(source, R.id.layout_button_source, "field 'mLayoutBtnSource'", RelativeLayout.class);
    target.mTvBtnSource = finder.findRequiredViewAsType(source, R.id.btn_source_text, "field 'mTvBtnSource'", TextView.class);
    target.mImgSourceBtn = finder.findRequiredViewAsType(source, R.id.iv_source_btn_arrow, "field 'mImgSourceBtn'", ImageView.class);
    // The view must be an android.widget.Switch or a subclass of it, or the typed lookup fails.
    target.mSwitchAutoPlay = finder.findRequiredViewAsType(source, R.id.switch_auto_play, "field 'mSwitchAutoPlay'", Switch.class);
    target.mIvReport = finder.findRequiredViewAsType(source, R.id.iv_report, "field 'mIvReport'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes a repeated unbind throw instead of silently writing nulls into a fragment it
    // no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field releases the fragment's hold on the views. Each field set in the
    // constructor has its matching null here, so a field added above needs a line here too.
    target.loadingViewBottom = null;
    target.mLayoutDescription = null;
    target.mTvDescription = null;
    target.mImgSponsored = null;
    target.simpleDraweeViewDownSampled = null;
    target.simpleDraweeViewOrig = null;
    target.mRecyclerViewRelated = null;
    target.tvRelatedGifLabel = null;
    target.mTvNoDataRelated = null;
    target.mScrollView = null;
    target.mImgGenericShare = null;
    target.mImgFB = null;
    target.mImgWhatsApp = null;
    target.mImgMessanger = null;
    target.mImgTwitter = null;
    target.mImgMessage = null;
    target.mImgMadlipz = null;
    target.tagGroup = null;
    target.bannerDraweeView = null;
    target.mVideoView = null;
    target.mLayoutVideoParent = null;
    target.mLayoutImage = null;
    target.mProgressBar = null;
    target.mTvGifName = null;
    target.mImgPrev = null;
    target.mImgNext = null;
    target.leftVideoView = null;
    target.rightVideoView = null;
    target.mVideoViewBottomStrip = null;
    target.mImgDownload = null;
    target.mImgMeme = null;
    target.tvMeme = null;
    target.mImgSource = null;
    target.mTvUpload = null;
    target.mTvViews = null;
    target.mTvShares = null;
    target.mLayoutBtnSource = null;
    target.mTvBtnSource = null;
    target.mImgSourceBtn = null;
    target.mSwitchAutoPlay = null;
    target.mIvReport = null;

    // Cleared last so the guard catches any later call.
    this.target = null;
  }
}
