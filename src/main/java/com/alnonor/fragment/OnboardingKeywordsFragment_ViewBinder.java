/*
 * Creates an OnboardingKeywordsFragment_ViewBinding for the given fragment, passing the finder and
 * source object through unchanged.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnboardingKeywordsFragment_ViewBinder implements ViewBinder<OnboardingKeywordsFragment> {
  @Override public Unbinder bind(Finder finder, OnboardingKeywordsFragment target, Object source) {
    return new OnboardingKeywordsFragment_ViewBinding<>(target, finder, source);
  }
}
