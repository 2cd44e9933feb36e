/*
 * Sets a StickerViewHolder's four view fields by finding their ids in the source through the
 * finder, and nulls them again on unbind, which may run only once.
 */
package com.alnonor.stickers;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class StickerViewHolder_ViewBinding<T extends StickerViewHolder> implements Unbinder {
  protected T target;

  public StickerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text only names the field in the error thrown when the id is absent or has
    // another view type.
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAdd = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivCollage = finder.findRequiredViewAsType(source, R.id.iv_collage, "field 'ivCollage'", ImageView.class);
    target.layoutRootView = finder.findRequiredView(source, R.id.layout_root_view, "field 'layoutRootView'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.ivAdd = null;
    target.ivCollage = null;
    target.layoutRootView = null;

    // Clearing target is what makes a second unbind throw above.
    this.target = null;
  }
}
