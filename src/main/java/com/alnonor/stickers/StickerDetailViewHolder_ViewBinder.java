/*
 * Links the sticker view holder to its binding class, which fills ivSticker from the source view.
 */
package com.alnonor.stickers;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StickerDetailViewHolder_ViewBinder implements ViewBinder<StickerDetailViewHolder> {
  @Override
  public Unbinder bind(Finder finder, StickerDetailViewHolder target, Object source) {
    return new StickerDetailViewHolder_ViewBinding<>(target, finder, source);
  }
}
