/*
 * Wires the five view fields of a search-result grid holder to views found in its layout, and
 * nulls them again on unbind. The constructor does every lookup at once, so a missing id or a
 * wrong view type fails while the holder is being built rather than later while an item is bound.
 */
package com.alnonor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;

public class SearchResultsGridAdapter$SearchResultGridViewHolder_ViewBinding<T extends SearchResultsGridAdapter.SearchResultGridViewHolder> implements Unbinder {
  protected T target;

  public SearchResultsGridAdapter$SearchResultGridViewHolder_ViewBinding(T target,
      Finder finder, Object source) {
    this.target = target;

    target.ivGiphy = finder.findRequiredViewAsType(source, R.id.iv_giphy, "field 'ivGiphy'", SimpleDraweeView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutRoot = finder.findRequiredViewAsType(source, R.id.root_view, "field 'layoutRoot'", RelativeLayout.class);
    target.imgType = finder.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulled target; each binding may be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGiphy = null;
    target.tvName = null;
    target.layoutRoot = null;
    target.imgType = null;
    target.videoView = null;

    // Dropping the reference marks this binding as used and lets the holder be collected.
    this.target = null;
  }
}
