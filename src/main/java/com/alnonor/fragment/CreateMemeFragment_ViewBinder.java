/*
 * Creates the CreateMemeFragment_ViewBinding for target and source and returns it as the Unbinder
 * for later release.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateMemeFragment_ViewBinder implements ViewBinder<CreateMemeFragment> {
  @Override public Unbinder bind(Finder finder, CreateMemeFragment target, Object source) {
    return new CreateMemeFragment_ViewBinding<>(target, finder, source);
  }
}
