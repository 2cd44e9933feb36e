/*
 * Assigns the fragment's viewPager field from the view with id view_pager, failing if that view is
 * missing or of another type, and clears the field again on unbind.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;
import com.alnonor.customview.CustomViewPager;

public class DetailPagerFragment_ViewBinding<T extends DetailPagerFragment> implements Unbinder {
  protected T target;

  public DetailPagerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
