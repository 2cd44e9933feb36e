/*
 * Assigns the four view fields of a RelatedAlnonorFragment from a source view by id, and clears
 * them on unbind. All lookups run in the constructor and each is required, so a layout missing any
 * id fails at bind time rather than at first use. unbind nulls the fields and then the target, so
 * a second unbind throws.
 */
package com.alnonor.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class RelatedAlnonorFragment_ViewBinding<T extends RelatedAlnonorFragment> implements Unbinder {
  protected T target;

  public RelatedAlnonorFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerViewRelated = finder.findRequiredViewAsType(source, R.id.recycler_view_related_gifs, "field 'mRecyclerViewRelated'", RecyclerView.class);
    target.mTvNoDataRelated = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mTvNoDataRelated'", TextView.class);
    // Looked up without a type check because the field is a plain View.
    target.loadingViewBottom = finder.findRequiredView(source, R.id.loading_view, "field 'loadingViewBottom'");
    target.mTvRelatedGifLabel = finder.findRequiredViewAsType(source, R.id.tv_related_gifs_label, "field 'mTvRelatedGifLabel'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerViewRelated = null;
    target.mTvNoDataRelated = null;
    target.loadingViewBottom = null;
    target.mTvRelatedGifLabel = null;

    this.target = null;
  }
}
