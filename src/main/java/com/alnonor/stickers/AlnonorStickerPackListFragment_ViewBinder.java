/*
 * Links the list fragment to its binding class: bind creates an
 * AlnonorStickerPackListFragment_ViewBinding that fills the fragment's view fields from source.
 */
package com.alnonor.stickers;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlnonorStickerPackListFragment_ViewBinder implements ViewBinder<AlnonorStickerPackListFragment> {
  @Override
  public Unbinder bind(Finder finder, AlnonorStickerPackListFragment target, Object source) {
    return new AlnonorStickerPackListFragment_ViewBinding<>(target, finder, source);
  }
}
