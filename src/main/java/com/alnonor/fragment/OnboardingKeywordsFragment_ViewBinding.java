/*
 * Binds the six views of the onboarding keywords screen into the target fragment's fields, and
 * clears them again on unbind. The constructor looks up each view by resource id and expected
 * type. Any failed lookup is reported with the quoted field description. unbind nulls every field
 * and then the held target, so the fragment no longer references views from a discarded layout.
 */
package com.alnonor.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cunoraz.tagview.TagView;
import com.alnonor.R;

public class OnboardingKeywordsFragment_ViewBinding<T extends OnboardingKeywordsFragment> implements Unbinder {
  protected T target;

  public OnboardingKeywordsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvHeading = finder.findRequiredViewAsType(source, R.id.tv_heading, "field 'tvHeading'", TextView.class);
    target.tvSubHeading = finder.findRequiredViewAsType(source, R.id.tv_sub_Heading, "field 'tvSubHeading'", TextView.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tagGroup = finder.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagView.class);
    target.btnContinue = finder.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.progressView = finder.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeading = null;
    target.tvSubHeading = null;
    target.etSearch = null;
    target.tagGroup = null;
    target.btnContinue = null;
    target.progressView = null;

    this.target = null;
  }
}
