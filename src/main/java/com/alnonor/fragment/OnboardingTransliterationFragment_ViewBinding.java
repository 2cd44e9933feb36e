/*
 * Fills the fifteen bound view fields of an OnboardingTransliterationFragment from a view tree and
 * clears them again. The constructor looks up each view by id in source through the Finder. unbind
 * later sets every field and the stored target to null, so a binding can be cleared only once.
 */
package com.alnonor.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class OnboardingTransliterationFragment_ViewBinding<T extends OnboardingTransliterationFragment>
    implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  public OnboardingTransliterationFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class, and the quoted field name goes into that error. All lookups run in the constructor,
    // so the fragment's fields are ready as soon as bind returns.
    target.tvHeading = finder.findRequiredViewAsType(source, R.id.tv_Heading, "field 'tvHeading'", TextView.class);
    target.tvSubHeading = finder.findRequiredViewAsType(source, R.id.tv_sub_Heading, "field 'tvSubHeading'", TextView.class);
    target.btnContinue = finder.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.layoutTamil = finder.findRequiredViewAsType(source, R.id.layout_tamil, "field 'layoutTamil'", LinearLayout.class);
    target.layoutTelugu = finder.findRequiredViewAsType(source, R.id.layout_telugu, "field 'layoutTelugu'", LinearLayout.class);
    target.layoutHindi = finder.findRequiredViewAsType(source, R.id.layout_hindi, "field 'layoutHindi'", LinearLayout.class);
    target.layoutEnglish = finder.findRequiredViewAsType(source, R.id.layout_english, "field 'layoutEnglish'", LinearLayout.class);
    target.tvLetterEn = finder.findRequiredViewAsType(source, R.id.letter_en, "field 'tvLetterEn'", TextView.class);
    target.tvSpellEn = finder.findRequiredViewAsType(source, R.id.spell_en, "field 'tvSpellEn'", TextView.class);
    target.tvLetterHi = finder.findRequiredViewAsType(source, R.id.letter_hi, "field 'tvLetterHi'", TextView.class);
    target.tvSpellHi = finder.findRequiredViewAsType(source, R.id.spell_hi, "field 'tvSpellHi'", TextView.class);
    target.tvLetterTe = finder.findRequiredViewAsType(source, R.id.letter_te, "field 'tvLetterTe'", TextView.class);
    target.tvSpellTe = finder.findRequiredViewAsType(source, R.id.spell_te, "field 'tvSpellTe'", TextView.class);
    target.tvLetterTa = finder.findRequiredViewAsType(source, R.id.letter_ta, "field 'tvLetterTa'", TextView.class);
    target.tvSpellTa = finder.findRequiredViewAsType(source, R.id.spell_ta, "field 'tvSpellTa'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these view references lets the old view tree be released while the fragment itself
    // lives on.
    target.tvHeading = null;
    target.tvSubHeading = null;
    target.btnContinue = null;
    target.layoutTamil = null;
    target.layoutTelugu = null;
    target.layoutHindi = null;
    target.layoutEnglish = null;
    target.tvLetterEn = null;
    target.tvSpellEn = null;
    target.tvLetterHi = null;
    target.tvSpellHi = null;
    target.tvLetterTe = null;
    target.tvSpellTe = null;
    target.tvLetterTa = null;
    target.tvSpellTa = null;

    this.target = null;
  }
}
