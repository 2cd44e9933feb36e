/*
 * Hands ButterKnife a ReportDialogFragment_ViewBinding that assigns the dialog's views and submit
 * click from the given source.
 */
package com.alnonor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportDialogFragment_ViewBinder implements ViewBinder<ReportDialogFragment> {
  @Override public Unbinder bind(Finder finder, ReportDialogFragment target, Object source) {
    return new ReportDialogFragment_ViewBinding<>(target, finder, source);
  }
}
