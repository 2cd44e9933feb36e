/*
 * Creates the detail fragment's view binding: bind passes the fragment, finder and source view
 * into a new binding object and returns it as the Unbinder.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ViewBinder to bind view to corresponding view class object
 */
public final class AlnonorTvDetailFragment_ViewBinder implements ViewBinder<AlnonorTvDetailFragment> {

    @Override public Unbinder bind(Finder finder, final AlnonorTvDetailFragment target, Object source) {
        return new AlnonorTvDetailFragment_ViewBinding<>(target, finder, source);
    }
}
