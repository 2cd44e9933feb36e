/*
 * Binds the views of a SearchResultsFragment by returning a new SearchResultsFragment_ViewBinding
 * for the given target and source.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultsFragment_ViewBinder implements ViewBinder<SearchResultsFragment> {
  @Override public Unbinder bind(Finder finder, SearchResultsFragment target, Object source) {
    return new SearchResultsFragment_ViewBinding<>(target, finder, source);
  }
}
