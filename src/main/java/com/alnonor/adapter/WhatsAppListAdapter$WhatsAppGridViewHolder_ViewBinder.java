/*
 * Lets ButterKnife bind a file-grid view holder by creating a binding object, which finds the
 * holder's views now and clears them later on unbind.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WhatsAppListAdapter$WhatsAppGridViewHolder_ViewBinder implements ViewBinder<WhatsAppListAdapter.WhatsAppGridViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WhatsAppListAdapter.WhatsAppGridViewHolder target,
      Object source) {
    return new WhatsAppListAdapter$WhatsAppGridViewHolder_ViewBinding<>(target, finder, source);
  }
}
