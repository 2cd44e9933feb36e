/*
 * Creates an UploadFragment_ViewBinding for the target fragment, which looks up and assigns its
 * bound views immediately.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UploadFragment_ViewBinder implements ViewBinder<UploadFragment> {
  @Override public Unbinder bind(Finder finder, UploadFragment target, Object source) {
    return new UploadFragment_ViewBinding<>(target, finder, source);
  }
}
