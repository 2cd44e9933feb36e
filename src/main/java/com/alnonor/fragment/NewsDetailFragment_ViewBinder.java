/*
 * Butter Knife entry point that creates a NewsDetailFragment_ViewBinding to fill the fragment's
 * bound views from the given source.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsDetailFragment_ViewBinder implements ViewBinder<NewsDetailFragment> {
  @Override public Unbinder bind(Finder finder, NewsDetailFragment target, Object source) {
    return new NewsDetailFragment_ViewBinding<>(target, finder, source);
  }
}
