/*
 * Both methods receive the sheet's current list; onItemClick also gets the tapped item's index in
 * that list.
 */
package com.alnonor.util;

import com.alnonor.model.search.SearchGIFDetail;

import java.util.List;

/**
 * Told by the related-items sheet which item was tapped and, when it closes, the list it holds
 * by then.
 */
public interface RelatedAlnonorCallback {

    void onItemClick(List<SearchGIFDetail> list, int position);

    void onDismiss(List<SearchGIFDetail> list);
}
