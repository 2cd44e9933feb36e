/*
 * Binds the four views of the notification onboarding screen into the fragment's fields by
 * resource id and type, and nulls them on unbind. A failed lookup is reported with the quoted
 * field name. unbind also drops the held target, so a second call throws IllegalStateException.
 */
package com.alnonor.fragment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class OnboardingNotificationFragment_ViewBinding<T extends OnboardingNotificationFragment> implements Unbinder {
  protected T target;

  public OnboardingNotificationFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The layout ids tv_title and tv_desc feed fields named tvHeading and tvSubHeading.
    target.tvHeading = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvHeading'", TextView.class);
    target.tvSubHeading = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvSubHeading'", TextView.class);
    target.btnContinue = finder.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.progressView = finder.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeading = null;
    target.tvSubHeading = null;
    target.btnContinue = null;
    target.progressView = null;

    this.target = null;
  }
}
