/*
 * Creates the binding for an AlnonorChatHelperFragment by passing target, finder and source to
 * AlnonorChatHelperFragment_ViewBinding, which assigns the views and is returned as the Unbinder.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Used auto generated view binder class for specified fragments
 */
public final class AlnonorChatHelperFragment_ViewBinder
    implements ViewBinder<AlnonorChatHelperFragment> {

  @Override
  public Unbinder bind(
      Finder finder,
      AlnonorChatHelperFragment target,
      Object source) {

    return new AlnonorChatHelperFragment_ViewBinding<>(target,
        finder, source);
  }
}
