package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ViewBinder to bind view to corresponding view class object
 */
public final class AlnonorTvListFragment_ViewBinder implements ViewBinder<AlnonorTvListFragment> {

    /**
     * Creates the binding for the list fragment. Unbinding it nulls the same fields.
     */
    @Override public Unbinder bind(Finder finder, final AlnonorTvListFragment target, Object source) {
        return new AlnonorTvListFragment_ViewBinding<>(target, finder, source);
    }
}
