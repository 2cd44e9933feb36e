/*
 * Binds the four views of an upload grid cell (image, name, root layout and type icon) from the
 * source by id onto the holder. Unlike the TV list cell, there is no video view. unbind nulls the
 * views and the target, and it throws on a second call.
 */
package com.alnonor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;

public class AlnonorUploadGridAdapter$SearchResultGridViewHolder_ViewBinding<T extends AlnonorUploadGridAdapter.SearchResultGridViewHolder> implements Unbinder {
  protected T target;

  public AlnonorUploadGridAdapter$SearchResultGridViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.ivGiphy = finder.findRequiredViewAsType(source, R.id.iv_giphy, "field 'ivGiphy'", SimpleDraweeView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutRoot = finder.findRequiredViewAsType(source, R.id.root_view, "field 'layoutRoot'", RelativeLayout.class);
    target.imgType = finder.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGiphy = null;
    target.tvName = null;
    target.layoutRoot = null;
    target.imgType = null;

    this.target = null;
  }
}
