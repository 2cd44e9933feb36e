/*
 * bind builds an OurOtherAppFragment_ViewBinding, which assigns the fragment's three bound views,
 * and returns it as the Unbinder used to clear them.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OurOtherAppFragment_ViewBinder implements ViewBinder<OurOtherAppFragment> {
  @Override public Unbinder bind(Finder finder, OurOtherAppFragment target, Object source) {
    return new OurOtherAppFragment_ViewBinding<>(target, finder, source);
  }
}
