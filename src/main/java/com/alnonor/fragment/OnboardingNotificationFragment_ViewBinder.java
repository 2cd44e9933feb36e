/*
 * Creates the binding for OnboardingNotificationFragment and returns it as the Unbinder that later
 * clears those views.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnboardingNotificationFragment_ViewBinder implements ViewBinder<OnboardingNotificationFragment> {
  @Override
  public Unbinder bind(Finder finder, OnboardingNotificationFragment target, Object source) {
    return new OnboardingNotificationFragment_ViewBinding<>(target, finder, source);
  }
}
