/*
 * Supplies the ButterKnife binder for the dashboard header holder. Each bind call builds a binding
 * that looks up the header's views right away.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashboardGridAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<DashboardGridAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DashboardGridAdapter.HeaderViewHolder target, Object source) {
    return new DashboardGridAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
