/*
 * Fills each @BindView field of NewsDetailFragment by looking up its id in the source and checking
 * the view's type, then clears them all on unbind. findRequiredViewAsType fails when an id is
 * missing or its view has a different type, and the quoted field name goes into the error.
 */
package com.alnonor.fragment;

import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;

public class NewsDetailFragment_ViewBinding<T extends NewsDetailFragment> implements Unbinder {
  protected T target;

  public NewsDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgCross = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'imgCross'", ImageView.class);
    target.imgVideo = finder.findRequiredViewAsType(source, R.id.image_video, "field 'imgVideo'", ImageView.class);
    target.imgYoutubeIcon = finder.findRequiredViewAsType(source, R.id.ic_youtube, "field 'imgYoutubeIcon'", ImageView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.mDraweeView = finder.findRequiredViewAsType(source, R.id.iv_giphy, "field 'mDraweeView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgCross = null;
    target.imgVideo = null;
    target.imgYoutubeIcon = null;
    target.webView = null;
    target.mDraweeView = null;

    this.target = null;
  }
}
