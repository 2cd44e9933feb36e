/*
 * Creates the view binding for an OnboardingContentTypeFragment, passing the finder, target and
 * source object straight to its constructor.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnboardingContentTypeFragment_ViewBinder implements ViewBinder<OnboardingContentTypeFragment> {
  @Override public Unbinder bind(Finder finder, OnboardingContentTypeFragment target, Object source) {
    return new OnboardingContentTypeFragment_ViewBinding<>(target, finder, source);
  }
}
