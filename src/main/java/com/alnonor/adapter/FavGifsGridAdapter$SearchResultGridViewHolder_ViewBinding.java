/*
 * Looks up the favourites cell's image, name, root layout and type badge views when the binding is
 * built. Unbind nulls them along with the stored target.
 */
package com.alnonor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;

public class FavGifsGridAdapter$SearchResultGridViewHolder_ViewBinding<T extends FavGifsGridAdapter.SearchResultGridViewHolder> implements Unbinder {
  protected T target;

  public FavGifsGridAdapter$SearchResultGridViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Uses the same ids as the dashboard cell minus the video view, since both adapters inflate
    // the same item layout.
    target.ivGiphy = finder.findRequiredViewAsType(source, R.id.iv_giphy, "field 'ivGiphy'", SimpleDraweeView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutRoot = finder.findRequiredViewAsType(source, R.id.root_view, "field 'layoutRoot'", RelativeLayout.class);
    target.imgType = finder.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
  }

  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGiphy = null;
    target.tvName = null;
    target.layoutRoot = null;
    target.imgType = null;

    this.target = null;
  }
}
