/*
 * Assigns OnboardingContentTypeFragment's eleven annotated view fields from the inflated view, and
 * clears them again on unbind. The constructor looks up each id through the Finder, and unbind
 * nulls the same fields and releases the target.
 */
package com.alnonor.fragment;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class OnboardingContentTypeFragment_ViewBinding<T extends OnboardingContentTypeFragment> implements Unbinder {
  protected T target;

  public OnboardingContentTypeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // findRequiredViewAsType fails when an id is missing or its view is not of the requested
    // class; the quoted text names the field in that error.
    target.tvHeading = finder.findRequiredViewAsType(source, R.id.tv_choose_content, "field 'tvHeading'", TextView.class);
    target.tvSubHeading = finder.findRequiredViewAsType(source, R.id.tv_sub_Heading, "field 'tvSubHeading'", TextView.class);
    target.mIbHindi = finder.findRequiredViewAsType(source, R.id.chk_hindi, "field 'mIbHindi'", ImageButton.class);
    target.mIbTelugu = finder.findRequiredViewAsType(source, R.id.chk_telugu, "field 'mIbTelugu'", ImageButton.class);
    target.mIbTamil = finder.findRequiredViewAsType(source, R.id.chk_tamil, "field 'mIbTamil'", ImageButton.class);
    target.mIbEnglish = finder.findRequiredViewAsType(source, R.id.chk_english, "field 'mIbEnglish'", ImageButton.class);
    target.mLayoutHindi = finder.findRequiredViewAsType(source, R.id.layout_hindi, "field 'mLayoutHindi'", RelativeLayout.class);
    target.mLayoutTelugu = finder.findRequiredViewAsType(source, R.id.layout_telugu, "field 'mLayoutTelugu'", RelativeLayout.class);
    target.mLayoutTamil = finder.findRequiredViewAsType(source, R.id.layout_tamil, "field 'mLayoutTamil'", RelativeLayout.class);
    target.mLayoutEnglish = finder.findRequiredViewAsType(source, R.id.layout_english, "field 'mLayoutEnglish'", RelativeLayout.class);
    target.mBtnContinue = finder.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment drop its references to views of a torn-down layout.
    target.tvHeading = null;
    target.tvSubHeading = null;
    target.mIbHindi = null;
    target.mIbTelugu = null;
    target.mIbTamil = null;
    target.mIbEnglish = null;
    target.mLayoutHindi = null;
    target.mLayoutTelugu = null;
    target.mLayoutTamil = null;
    target.mLayoutEnglish = null;
    target.mBtnContinue = null;

    this.target = null;
  }
}
