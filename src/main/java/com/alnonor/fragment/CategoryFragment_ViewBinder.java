/*
 * Returns a CategoryFragment_ViewBinding, which fills target's view fields from source and clears
 * them again on unbind.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryFragment_ViewBinder implements ViewBinder<CategoryFragment> {
  @Override public Unbinder bind(Finder finder, CategoryFragment target, Object source) {
    return new CategoryFragment_ViewBinding<>(target, finder, source);
  }
}
