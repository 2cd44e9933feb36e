/*
 * Fills a file-grid holder's thumbnail and root layout fields from its inflated view and nulls
 * them on unbind. A missing id or a wrong view type fails while the holder is being built.
 */
package com.alnonor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class WhatsAppListAdapter$WhatsAppGridViewHolder_ViewBinding<T extends WhatsAppListAdapter.WhatsAppGridViewHolder> implements Unbinder {
  protected T target;

  public WhatsAppListAdapter$WhatsAppGridViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.ivThumbnail = finder.findRequiredViewAsType(source, R.id.iv_giphy_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.rootLayout = finder.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivThumbnail = null;
    target.rootLayout = null;

    this.target = null;
  }
}
