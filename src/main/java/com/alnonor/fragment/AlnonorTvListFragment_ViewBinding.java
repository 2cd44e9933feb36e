/*
 * Binds the list fragment's recycler view, empty-state text, ad view, floating button, loading
 * footer and chip row to its fields by resource id. Binding fails at once when a view is missing
 * or has another type. unbind nulls those same fields and then the target, so it can run only once
 * per binding.
 */
package com.alnonor.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;

/**
 * Binding class for the fragment's views
 *
 * @param <T> Fragment class object
 */
public class AlnonorTvListFragment_ViewBinding<T extends AlnonorTvListFragment> implements Unbinder {
    protected T target;

    public AlnonorTvListFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvNoData'", TextView.class);
        target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
        // The floating button is bound here and is hidden by the fragment's init.
        target.floatingActionButton = finder.findRequiredViewAsType(source, R.id.floatingBtn, "field 'floatingActionButton'", FloatingActionButton.class);

        /* Loading indicator view */
        target.layoutLoading = finder.findRequiredView(source, R.id.loading_view, "field 'layoutLoading'");

        /* Horizontal chips */
        target.horizontalScrollView = finder.findRequiredViewAsType(source, R.id.horizscrollview, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.layoutHorizScroll = finder.findRequiredViewAsType(source, R.id.layout_horizontal_scroll, "field 'layoutHorizScroll'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so the second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.tvNoData = null;
        target.mAdView = null;
        target.floatingActionButton = null;

        /* Loading indicator view */
        target.layoutLoading = null;
        target.horizontalScrollView = null;
        target.layoutHorizScroll = null;

        // Without this line the guard above could not detect a repeated unbind.
        this.target = null;
    }
}
