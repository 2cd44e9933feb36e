/*
 * Looks up the dashboard grid cell's image, name, root layout, type badge and video views on
 * construction and stores them in the holder, then clears them all on unbind.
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

public class DashboardGridAdapter$SearchResultGridViewHolder_ViewBinding<T extends DashboardGridAdapter.SearchResultGridViewHolder> implements Unbinder {
  protected T target;

  public DashboardGridAdapter$SearchResultGridViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or holds a view of another
    // type. The quoted field name is the one reported in that error.
    target.ivGiphy = finder.findRequiredViewAsType(source, R.id.iv_giphy, "field 'ivGiphy'", SimpleDraweeView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutRoot = finder.findRequiredViewAsType(source, R.id.root_view, "field 'layoutRoot'", RelativeLayout.class);
    target.imgType = finder.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
  }

  public void unbind() {
    T target = this.target;
    // Binding is single-use: once unbound, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGiphy = null;
    target.tvName = null;
    target.layoutRoot = null;
    target.imgType = null;
    target.videoView = null;

    this.target = null;
  }
}
