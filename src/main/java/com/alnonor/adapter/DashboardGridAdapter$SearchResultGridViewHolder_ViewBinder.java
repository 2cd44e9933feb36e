/*
 * Supplies the ButterKnife binder for the dashboard grid cell holder. Bind builds a binding that
 * looks up all five cell views at once and returns it as the unbinder.
 */
package com.alnonor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashboardGridAdapter$SearchResultGridViewHolder_ViewBinder implements ViewBinder<DashboardGridAdapter.SearchResultGridViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DashboardGridAdapter.SearchResultGridViewHolder target, Object source) {
    return new DashboardGridAdapter$SearchResultGridViewHolder_ViewBinding<>(target, finder, source);
  }
}
