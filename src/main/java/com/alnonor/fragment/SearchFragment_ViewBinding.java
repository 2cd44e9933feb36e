/*
 * Binds SearchFragment's view fields from a source through ButterKnife's Finder, and clears them
 * again on unbind.
 */
package com.alnonor.fragment;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;
import com.alnonor.customview.CustomAutoCompleteTextView;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and typed to its field's class. The quoted text names the field for
   * the error raised when an id is missing or has the wrong type.
   */
  public SearchFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvSearchIconRight = finder.findRequiredViewAsType(source, R.id.iv_search_icon_right, "field 'mIvSearchIconRight'", ImageView.class);
    target.etSearchBox = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearchBox'", CustomAutoCompleteTextView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_no_data_label, "field 'tvNoData'", TextView.class);
    target.imgSearch = finder.findRequiredViewAsType(source, R.id.iv_search_icon_left, "field 'imgSearch'", ImageView.class);
    target.imgClear = finder.findRequiredViewAsType(source, R.id.iv_cross_icon_right, "field 'imgClear'", TextView.class);
    target.tvRecentLabel = finder.findRequiredViewAsType(source, R.id.tv_recent_label, "field 'tvRecentLabel'", TextView.class);
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.ivClearSearch = finder.findRequiredViewAsType(source, R.id.btn_clear_history, "field 'ivClearSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvSearchIconRight = null;
    target.etSearchBox = null;
    target.mListView = null;
    target.tvNoData = null;
    target.imgSearch = null;
    target.imgClear = null;
    target.tvRecentLabel = null;
    target.mAdView = null;
    target.ivClearSearch = null;

    this.target = null;
  }
}
