/*
 * Butter Knife entry point that binds a BrowserActivity by creating its ViewBinding, which fills
 * the view fields.
 */
package com.alnonor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public final class BrowserActivity_ViewBinder implements ViewBinder<BrowserActivity> {
  @Override
  public Unbinder bind(final Finder finder, final BrowserActivity target, Object source) {
    return new BrowserActivity_ViewBinding<>(target, finder, source);
  }
}
