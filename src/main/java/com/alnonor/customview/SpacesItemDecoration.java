/*
 * RecyclerView calls this for each child on layout. It reads only the child's staggered-grid
 * layout params and its position, so the view must be laid out by a StaggeredGridLayoutManager or
 * the cast fails.
 */
package com.alnonor.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Equal gutters of spacing pixels between the columns and rows of a staggered grid, and around
 * it when includeEdge is set. The column comes from the span index, and full-span rows take the
 * outer gutters only.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;

    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int column = params.getSpanIndex();
        // The layout manager assigns spans before measuring. In the first row item i takes span
        // i; any item after a full-span row, or a full-span row after position 0, does not.
        boolean isFirstRow = parent.getChildLayoutPosition(view) == column;

        if (params.isFullSpan()) {
            outRect.left = mIncludeEdge ? mSpacing : 0;
            outRect.right = mIncludeEdge ? mSpacing : 0;
        } else if (mIncludeEdge) {
            // For example 2 columns and 16 px: 16|8 for the left column, 8|16 for the right.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
        } else {
            // Without edges every column gives up the same total, spacing * (spanCount - 1) /
            // spanCount. For example, 2 columns and 16 px give 0|8 then 8|0, so adjacent cells sit
            // 8 px apart.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        }

        // With edges every row gets spacing below it and only the first row also gets it above, so
        // rows are spacing apart and the grid is framed.
        if (mIncludeEdge) {
            outRect.top = isFirstRow ? mSpacing : 0;
            outRect.bottom = mSpacing;
        } else {
            // Without edges the gap goes above every row but the first, and bottom keeps the zero
            // that RecyclerView sets before each decoration.
            outRect.top = isFirstRow ? 0 : mSpacing;
        }
    }
}
