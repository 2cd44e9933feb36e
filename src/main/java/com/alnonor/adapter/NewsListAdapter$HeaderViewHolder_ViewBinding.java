/*
 * Binds and later clears the single heading TextView of a HeaderViewHolder, found under
 * R.id.gif_heading. Once unbind has set target to null, calling unbind again throws
 * IllegalStateException.
 */
package com.alnonor.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class NewsListAdapter$HeaderViewHolder_ViewBinding<T extends NewsListAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public NewsListAdapter$HeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTopHeading = finder.findRequiredViewAsType(source, R.id.gif_heading, "field 'tvTopHeading'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTopHeading = null;

    this.target = null;
  }
}
