/*
 * Fills the list fragment's four view fields by id from the given source and clears them again on
 * unbind.
 */
package com.alnonor.stickers;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class AlnonorStickerPackListFragment_ViewBinding<T extends AlnonorStickerPackListFragment> implements Unbinder {
  protected T target;

  public AlnonorStickerPackListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of the wrong type, makes the finder throw
    // rather than leave the field null.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvNoData'", TextView.class);
    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.layoutLoading = finder.findRequiredView(source, R.id.loading_view, "field 'layoutLoading'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvNoData = null;
    target.mAdView = null;
    target.layoutLoading = null;

    this.target = null;
  }
}
