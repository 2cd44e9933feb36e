/*
 * Creates an UploadFragment2_ViewBinding for the target fragment, which looks up and assigns all
 * of its bound views at once.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UploadFragment2_ViewBinder implements ViewBinder<UploadFragment2> {
  @Override public Unbinder bind(Finder finder, UploadFragment2 target, Object source) {
    return new UploadFragment2_ViewBinding<>(target, finder, source);
  }
}
