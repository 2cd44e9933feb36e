/*
 * Returns a ConceptsFragment_ViewBinding, which fills target's view fields from source and clears
 * them again on unbind.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConceptsFragment_ViewBinder implements ViewBinder<ConceptsFragment> {
  @Override public Unbinder bind(Finder finder, ConceptsFragment target, Object source) {
    return new ConceptsFragment_ViewBinding<>(target, finder, source);
  }
}
