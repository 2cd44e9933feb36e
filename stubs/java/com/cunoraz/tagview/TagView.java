package com.cunoraz.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tag view library com.cunoraz.tagview, which the registry does not serve: only the
 * members the app calls. Shows its tags left to right, wrapping into a new row when the next tag does
 * not fit, and tells its listeners when a tag or a tag's delete mark is tapped.
 */
public class TagView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    public interface OnTagDeleteListener {
        void onTagDeleted(TagView view, Tag tag, int position);
    }

    private final List<Tag> mTags = new ArrayList<>();
    private final int mSpacing;
    private OnTagClickListener mClickListener;
    private OnTagDeleteListener mDeleteListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = dp(8);
    }

    /**
     * Replaces the shown tags with a copy of the given list.
     */
    public void addTags(List<Tag> tags) {
        mTags.clear();
        mTags.addAll(tags);
        drawTags();
    }

    public void remove(int position) {
        mTags.remove(position);
        drawTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mClickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        mDeleteListener = listener;
    }

    private void drawTags() {
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            final Tag tag = mTags.get(i);
            final int position = i;
            LinearLayout tagLayout = new LinearLayout(getContext());
            tagLayout.setBackground(tag.background);
            tagLayout.setPadding(dp(12), dp(6), dp(12), dp(6));
            TextView tvText = new TextView(getContext());
            tvText.setText(tag.text);
            tagLayout.addView(tvText);
            tagLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onTagClick(tag, position);
                    }
                }
            });
            if (tag.isDeletable) {
                TextView tvDelete = new TextView(getContext());
                tvDelete.setText(tag.deleteIcon != null ? tag.deleteIcon : "\u00d7");
                tvDelete.setPadding(dp(8), 0, 0, 0);
                tvDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove(position);
                        if (mDeleteListener != null) {
                            mDeleteListener.onTagDeleted(TagView.this, tag, position);
                        }
                    }
                });
                tagLayout.addView(tvDelete);
            }
            addView(tagLayout);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int[] size = placeChildren(maxWidth, false);
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the measured tags in rows no wider than maxWidth, laying them out when layout is true, and
     * returns the width of the widest row and the total height.
     */
    private int[] placeChildren(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + width, top + height);
            }
            widest = Math.max(widest, x + width);
            rowHeight = Math.max(rowHeight, height);
            x += width + mSpacing;
        }
        return new int[] {widest, y + rowHeight};
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
