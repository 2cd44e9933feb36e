/*
 * Lets ButterKnife bind a SettingsMainFragment by creating a SettingsMainFragment_ViewBinding that
 * fills its view fields from source.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsMainFragment_ViewBinder implements ViewBinder<SettingsMainFragment> {
  @Override
  public Unbinder bind(Finder finder, SettingsMainFragment target, Object source) {
    return new SettingsMainFragment_ViewBinding<>(target, finder, source);
  }
}
