/*
 * Fills the header holder's heading text and banner view from the source by resource id. Each
 * lookup is required and type-checked. The binding keeps the holder so that unbind can null both
 * fields.
 */
package com.alnonor.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;

public class AlnonorTvListAdapter$HeaderViewHolder_ViewBinding<T extends AlnonorTvListAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public AlnonorTvListAdapter$HeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTopHeading = finder.findRequiredViewAsType(source, R.id.gif_heading, "field 'tvTopHeading'", TextView.class);
    target.bannerView = finder.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once per binding: it clears target at the end, so a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTopHeading = null;
    target.bannerView = null;

    this.target = null;
  }
}
