/*
 * Lets ButterKnife bind EditSettingsFragment's annotated views by returning a new
 * EditSettingsFragment_ViewBinding built from the target, finder and source.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditSettingsFragment_ViewBinder implements ViewBinder<EditSettingsFragment> {
  @Override
  public Unbinder bind(Finder finder, EditSettingsFragment target, Object source) {
    return new EditSettingsFragment_ViewBinding<>(target, finder, source);
  }
}
