/*
 * Assigns the text field and submit button of a ReportDialogFragment by id, and routes submit
 * clicks to submitReport. Both lookups are required, so a missing id fails at bind time. The
 * button view is kept so that unbind can remove its listener; unbind then nulls the fields and the
 * target, so a second call throws.
 */
package com.alnonor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alnonor.R;

public class ReportDialogFragment_ViewBinding<T extends ReportDialogFragment> implements Unbinder {
  protected T target;

  private View submitButtonView;

  public ReportDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.etReport = finder.findRequiredViewAsType(source, R.id.et_report, "field 'etReport'", EditText.class);
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // a Button.
    View view = finder.findRequiredView(source, R.id.btn_Submit, "field 'btnSubmit' and method 'submitReport'");
    target.btnSubmit = finder.castView(view, R.id.btn_Submit, "field 'btnSubmit'", Button.class);
    submitButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the next main-thread frame,
    // so a quick double tap calls submitReport once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.submitReport();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etReport = null;
    target.btnSubmit = null;

    // Removing the listener stops the button from calling into a target that is being released.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    this.target = null;
  }
}
