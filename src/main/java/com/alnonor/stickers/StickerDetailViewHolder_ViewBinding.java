/*
 * Sets the holder's ivSticker from the source view, throwing if that view is missing or is not an
 * ImageView, and clears it on unbind; unbinding twice throws.
 */
package com.alnonor.stickers;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class StickerDetailViewHolder_ViewBinding<T extends StickerDetailViewHolder> implements Unbinder {
  protected T target;

  public StickerDetailViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivSticker = finder.findRequiredViewAsType(source, R.id.iv_sticker, "field 'ivSticker'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSticker = null;

    this.target = null;
  }
}
