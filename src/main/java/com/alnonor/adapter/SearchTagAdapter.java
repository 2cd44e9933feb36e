/*
 * Supplies search tag suggestions to a list, inflating one row per tag and sending the tapped
 * tag's text to the fragment. getCount and getItem read filteredList, which starts as the list
 * passed in and is replaced whenever the filter publishes results. With a null or empty constraint
 * the filter returns the original list. With any other constraint it returns a new list of the
 * tags whose text is non-null and non-empty.
 */
package com.alnonor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonor.R;
import com.alnonor.fragment.SearchFragment;
import com.alnonor.model.SearchTagDetailModel;
import com.alnonor.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class SearchTagAdapter extends ArrayAdapter<SearchTagDetailModel> implements Filterable {

    private List<SearchTagDetailModel> origList;
    /**
     * This is the list the adapter exposes; it starts as the same object as origList and is
     * replaced in publishResults.
     */
    private List<SearchTagDetailModel> filteredList;
    private SearchFilter filter;
    private SearchFragment fragment;
    private Utility utility;

    public SearchTagAdapter(SearchFragment fragment, List<SearchTagDetailModel> array) {
        // The superclass also receives the list, but count and item lookups are overridden to read
        // filteredList instead.
        super(fragment.getActivity(), android.R.layout.simple_list_item_1, array);
        this.fragment = fragment;
        this.origList = array;
        this.filteredList = origList;
        utility=new Utility(fragment.getActivity());
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public SearchTagDetailModel getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater vi = LayoutInflater.from(getContext());
        // Each call inflates a new row instead of reusing convertView.
        View v = vi.inflate(R.layout.layout_row_search_tag, parent, false);
        holder = new ViewHolder();
        holder.tvName = v.findViewById(R.id.tv_name);
        holder.rootLayout = v.findViewById(R.id.root_layout);
        v.setTag(holder);
        final SearchTagDetailModel data = getItem(position);
        // The shown text is trimmed and camel-cased, but the tag keeps the raw text, and that raw
        // text is what the click handler passes to the fragment.
        holder.tvName.setText(utility.toCamelCase(data.getText().trim()));
        holder.rootLayout.setTag(data.getText());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = (String) v.getTag();
                fragment.suggestionTagClicked(text);
            }
        });
        return v;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and the same instance is returned afterwards.
        if (filter == null) {
            filter = new SearchFilter();
        }
        return filter;
    }

    public static class ViewHolder {
        TextView tvName;
        RelativeLayout rootLayout;
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Spaces are removed and the text is lower-cased, so "Happy Cat" becomes "happycat"; a
            // constraint made only of spaces becomes empty and falls through to the unfiltered
            // branch.
            if (constraint != null && constraint.toString().length() > 0) {
                constraint = constraint.toString().replaceAll(" ", "").toLowerCase();
            }
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {
                List<SearchTagDetailModel> filteredItems = new ArrayList<>();
                for (int i = 0; i < origList.size(); i++) {
                    SearchTagDetailModel tag = origList.get(i);
                    // Null tags, and tags with null or empty text, are left out.
                    if (tag != null && tag.getText() != null && tag.getText().length() > 0) {
                        filteredItems.add(tag);
                    }
                }

                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // This branch returns origList itself rather than a copy, so clearing the
                // constraint restores the original backing list.
                synchronized (this) {
                    result.values = origList;
                    result.count = origList.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The published list replaces filteredList, and the notify call makes the list view
            // re-query count and rows.
            filteredList = (List<SearchTagDetailModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
