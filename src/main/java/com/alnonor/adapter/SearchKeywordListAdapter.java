/*
 * Wraps the framework ArrayAdapter over a one-TextView row layout and replaces only the row's text
 * and whether the row can be clicked.
 */
package com.alnonor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alnonor.fragment.SearchFragment;
import com.alnonor.model.SearchKeyword;

import java.util.List;

/**
 * Recent searches of the search screen, one row per entry of the fragment's own list, so a
 * clicked position indexes that list. Entries with a heading show it and cannot be clicked.
 */
public class SearchKeywordListAdapter extends ArrayAdapter<SearchKeyword> {

    public SearchKeywordListAdapter(SearchFragment fragment, List<SearchKeyword> keywords) {
        // The list is shared, not copied, so the fragment's changes show after notifyDataSetChanged.
        super(fragment.getActivity(), android.R.layout.simple_list_item_1, keywords);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and fills it from toString(). The text is then
        // overwritten, so a heading entry shows its heading instead of its keyword.
        TextView row = (TextView) super.getView(position, convertView, parent);
        SearchKeyword item = getItem(position);
        row.setText(item.getHeading() != null ? item.getHeading() : item.getKeyword());
        return row;
    }

    @Override
    public boolean isEnabled(int position) {
        // Keeps heading rows from reacting to clicks in the ListView.
        return getItem(position).getHeading() == null;
    }
}
