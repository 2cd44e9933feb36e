/*
 * Implements ButterKnife's ViewBinder for DashboardPagerFragment by creating a
 * DashboardPagerFragment_ViewBinding that binds its views and can later unbind them.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashboardPagerFragment_ViewBinder
        implements ViewBinder<DashboardPagerFragment> {
  @Override
  public Unbinder bind(Finder finder, DashboardPagerFragment target, Object source) {
    return new DashboardPagerFragment_ViewBinding<>(target, finder, source);
  }
}
