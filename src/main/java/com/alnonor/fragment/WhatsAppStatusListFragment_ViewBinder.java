/*
 * Creates a WhatsAppStatusListFragment_ViewBinding for the target fragment, which looks up its
 * recycler and empty-text views immediately.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WhatsAppStatusListFragment_ViewBinder implements ViewBinder<WhatsAppStatusListFragment> {
  @Override public Unbinder bind(Finder finder, WhatsAppStatusListFragment target, Object source) {
    return new WhatsAppStatusListFragment_ViewBinding<>(target, finder, source);
  }
}
