/*
 * Only the filter test changes: the stock test compares the raw text length with spaces included,
 * while this override trims first.
 */
package com.alnonor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Search box with tag suggestions. The drop-down counts the trimmed text against the threshold,
 * the same test SearchFragment uses before fetching suggestions, so "ab " shows none.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        // Leading spaces are ignored too, so "  a" counts as one character.
        return getText().toString().trim().length() >= getThreshold();
    }
}
