/*
 * Lets ButterKnife bind DetailPagerFragment by creating a DetailPagerFragment_ViewBinding for the
 * given target and view source.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailPagerFragment_ViewBinder implements ViewBinder<DetailPagerFragment> {

    @Override
    public Unbinder bind(Finder finder, final DetailPagerFragment target, Object source) {
        return new DetailPagerFragment_ViewBinding<>(target, finder, source);
    }

}
