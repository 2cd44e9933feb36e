/*
 * Looks up each settings-screen view in the source by resource id, stores it on the target
 * fragment's fields, and clears those same fields again on unbind. The constructor does every
 * lookup at once. A layout that lacks one of these ids, or holds a view of another type under it,
 * makes ButterKnife's required lookup throw while the binding is being built. Call unbind at most
 * once: a second call finds the target already cleared and throws.
 */
package com.alnonor.fragment;

import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class EditSettingsFragment_ViewBinding<T extends EditSettingsFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * source is what the finder searches, such as the fragment's inflated root view; the quoted
   * string passed with each lookup names the field in the error raised if that lookup fails.
   */
  public EditSettingsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.mTvTelugu = finder.findRequiredViewAsType(source, R.id.tv_language_telugu, "field 'mTvTelugu'", TextView.class);
    target.mTvHindi = finder.findRequiredViewAsType(source, R.id.tv_language_hindi, "field 'mTvHindi'", TextView.class);
    target.mTvTamil = finder.findRequiredViewAsType(source, R.id.tv_language_tamil, "field 'mTvTamil'", TextView.class);
    target.mTvMalayalam = finder.findRequiredViewAsType(source, R.id.tv_language_malayalam, "field 'mTvMalayalam'", TextView.class);
    target.mTvEnglish = finder.findRequiredViewAsType(source, R.id.tv_language_english, "field 'mTvEnglish'", TextView.class);
    // The ids use the spelling tv_transliteraion_* and must match the layout's ids exactly as
    // written.
    target.mTvTransliterationTelugu = finder.findRequiredViewAsType(source, R.id.tv_transliteraion_telugu, "field 'mTvTransliterationTelugu'", TextView.class);
    target.mTvTransliterationHindi = finder.findRequiredViewAsType(source, R.id.tv_transliteraion_hindi, "field 'mTvTransliterationHindi'", TextView.class);
    target.mTvTransliterationTamil = finder.findRequiredViewAsType(source, R.id.tv_transliteraion_tamil, "field 'mTvTransliterationTamil'", TextView.class);
    target.mTvTransliterationEnglish = finder.findRequiredViewAsType(source, R.id.tv_transliteraion_english, "field 'mTvTransliterationEnglish'", TextView.class);
    target.mTvKulfiesAll = finder.findRequiredViewAsType(source, R.id.tv_kulfies_all, "field 'mTvKulfiesAll'", TextView.class);
    target.mTvKulfiesGifs = finder.findRequiredViewAsType(source, R.id.tv_kulfies_gifs, "field 'mTvKulfiesGifs'", TextView.class);
    target.mTvKulfiesImages = finder.findRequiredViewAsType(source, R.id.tv_kulfies_images, "field 'mTvKulfiesImages'", TextView.class);
    target.mTvKulfiesVideos = finder.findRequiredViewAsType(source, R.id.tv_kulfies_videos, "field 'mTvKulfiesVideos'", TextView.class);
    // The notification-sound control is the one view bound as a Switch; apart from the ad view,
    // all the others are TextViews.
    target.mSwitchNotifSound = finder.findRequiredViewAsType(source, R.id.switch_notif_sound, "field 'mSwitchNotifSound'", Switch.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the null check and the clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to its views so they are not held after
    // the view is gone.
    target.mAdView = null;
    target.mTvTelugu = null;
    target.mTvHindi = null;
    target.mTvTamil = null;
    target.mTvMalayalam = null;
    target.mTvEnglish = null;
    target.mTvTransliterationTelugu = null;
    target.mTvTransliterationHindi = null;
    target.mTvTransliterationTamil = null;
    target.mTvTransliterationEnglish = null;
    target.mTvKulfiesAll = null;
    target.mTvKulfiesGifs = null;
    target.mTvKulfiesImages = null;
    target.mTvKulfiesVideos = null;
    target.mSwitchNotifSound = null;

    // Clearing target marks this binding as used, so any later unbind throws at the check above.
    this.target = null;
  }
}
