/*
 * Creates the binding for OnboardingSwitcherFragment and returns it as the Unbinder that later
 * clears those views.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnboardingSwitcherFragment_ViewBinder implements ViewBinder<OnboardingSwitcherFragment> {
  @Override
  public Unbinder bind(Finder finder, OnboardingSwitcherFragment target, Object source) {
    return new OnboardingSwitcherFragment_ViewBinding<>(target, finder, source);
  }
}
