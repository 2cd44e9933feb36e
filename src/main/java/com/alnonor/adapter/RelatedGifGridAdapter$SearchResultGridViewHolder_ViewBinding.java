/*
 * Resolves the five views of a SearchResultGridViewHolder cell by id and assigns them to the
 * holder, then clears the same fields on unbind. Each lookup throws if its id is missing from the
 * inflated layout or the view found is of another class.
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

public class RelatedGifGridAdapter$SearchResultGridViewHolder_ViewBinding<T extends RelatedGifGridAdapter.SearchResultGridViewHolder> implements Unbinder {
  protected T target;

  public RelatedGifGridAdapter$SearchResultGridViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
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
    // A null target means unbind has already run, so a repeat call throws rather than failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGiphy = null;
    target.tvName = null;
    target.layoutRoot = null;
    target.imgType = null;
    target.videoView = null;

    // Dropping the holder reference last arms the guard above for any later unbind call.
    this.target = null;
  }
}
