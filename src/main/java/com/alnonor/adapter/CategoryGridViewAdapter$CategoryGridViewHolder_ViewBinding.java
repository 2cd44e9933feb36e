/*
 * Fills and clears the four view fields of a CategoryGridViewAdapter holder. The constructor looks
 * up the thumbnail image, animated image, name text and root layout by id in the source. Each
 * lookup needs the view to exist with the stated type. unbind sets all four fields and the stored
 * target back to null.
 */
package com.alnonor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;

public class CategoryGridViewAdapter$CategoryGridViewHolder_ViewBinding<T extends CategoryGridViewAdapter.CategoryGridViewHolder> implements Unbinder {
  protected T target;

  public CategoryGridViewAdapter$CategoryGridViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is the text used in the error raised when the id is not found or the
    // view has a different type.
    target.ivThumbnail = finder.findRequiredViewAsType(source, R.id.iv_giphy_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.ivGiphy = finder.findRequiredViewAsType(source, R.id.iv_giphy, "field 'ivGiphy'", SimpleDraweeView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rootLayout = finder.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivThumbnail = null;
    target.ivGiphy = null;
    target.tvName = null;
    target.rootLayout = null;

    this.target = null;
  }
}
