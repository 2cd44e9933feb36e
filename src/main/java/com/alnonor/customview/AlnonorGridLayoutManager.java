/*
 * A plain subclass: the constructor only forwards the span count and orientation, so for example 2
 * and VERTICAL give two columns scrolling down.
 */
package com.alnonor.customview;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid used by every grid screen. Callers cast it back to StaggeredGridLayoutManager,
 * so it keeps that type and its behaviour.
 */
public class AlnonorGridLayoutManager extends StaggeredGridLayoutManager {

    public AlnonorGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
