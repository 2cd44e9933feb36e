package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Used auto generated view binder class for specified fragments
 */
public final class AlnonorDetailFragment_ViewBinder implements ViewBinder<AlnonorDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, AlnonorDetailFragment target, Object source) {
    // A new binding is created for each call, and each one must be unbound on its own.
    return new AlnonorDetailFragment_ViewBinding<>(target, finder, source);
  }
}
