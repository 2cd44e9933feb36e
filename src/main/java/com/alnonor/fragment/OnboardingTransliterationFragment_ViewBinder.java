/*
 * bind creates an OnboardingTransliterationFragment_ViewBinding, which fills the fragment's fields
 * at once, and returns it as the Unbinder that later clears them.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnboardingTransliterationFragment_ViewBinder implements ViewBinder<OnboardingTransliterationFragment> {
  @Override public Unbinder bind(Finder finder, OnboardingTransliterationFragment target,
      Object source) {
    return new OnboardingTransliterationFragment_ViewBinding<>(target, finder, source);
  }
}
