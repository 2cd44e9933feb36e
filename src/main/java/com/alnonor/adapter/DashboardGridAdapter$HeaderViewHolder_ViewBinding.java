/*
 * Fills the dashboard header holder's heading text view and banner view from the given source as
 * soon as the binding is built. A later unbind nulls both fields and the stored target.
 */
package com.alnonor.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;

public class DashboardGridAdapter$HeaderViewHolder_ViewBinding<T extends DashboardGridAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public DashboardGridAdapter$HeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTopHeading = finder.findRequiredViewAsType(source, R.id.gif_heading, "field 'tvTopHeading'", TextView.class);
    target.bannerView = finder.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", SimpleDraweeView.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTopHeading = null;
    target.bannerView = null;

    this.target = null;
  }
}
