/*
 * Gives ButterKnife's binding call a DashboardFragment_ViewBinding for the given fragment and view
 * source.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashboardFragment_ViewBinder implements ViewBinder<DashboardFragment> {
    @Override
    public Unbinder bind(Finder finder, DashboardFragment target, Object source) {
        return new DashboardFragment_ViewBinding<>(target, finder, source);
    }
}
