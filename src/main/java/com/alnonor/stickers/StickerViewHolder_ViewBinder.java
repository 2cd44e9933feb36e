/*
 * Factory that ButterKnife calls with a finder and source view to create the binding that fills a
 * StickerViewHolder's fields.
 */
package com.alnonor.stickers;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StickerViewHolder_ViewBinder implements ViewBinder<StickerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, StickerViewHolder target, Object source) {
    return new StickerViewHolder_ViewBinding<>(target, finder, source);
  }
}
