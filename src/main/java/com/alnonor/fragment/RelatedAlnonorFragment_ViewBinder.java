/*
 * Hands ButterKnife a RelatedAlnonorFragment_ViewBinding that assigns the fragment's views from
 * the given source.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RelatedAlnonorFragment_ViewBinder implements ViewBinder<RelatedAlnonorFragment> {
  @Override public Unbinder bind(Finder finder, RelatedAlnonorFragment target, Object source) {
    return new RelatedAlnonorFragment_ViewBinding<>(target, finder, source);
  }
}
