/*
 * Binder that ButterKnife looks up for SearchResultsPagerFragment; bind hands every lookup to a
 * new SearchResultsPagerFragment_ViewBinding.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultsPagerFragment_ViewBinder implements ViewBinder<SearchResultsPagerFragment> {
  @Override public Unbinder bind(Finder finder, SearchResultsPagerFragment target, Object source) {
    return new SearchResultsPagerFragment_ViewBinding<>(target, finder, source);
  }
}
