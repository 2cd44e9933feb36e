/*
 * Finds the select button, video URL field and progress bar in source by id, each with a required
 * typed lookup, and stores them in CreateAlnonorFragment's fields. unbind nulls them again.
 */
package com.alnonor.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class CreateAlnonorFragment_ViewBinding<T extends CreateAlnonorFragment> implements Unbinder {
  protected T target;

  public CreateAlnonorFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btnSelect = finder.findRequiredViewAsType(source, R.id.btn_select_video, "field 'btnSelect'", Button.class);
    target.etVideoUrl = finder.findRequiredViewAsType(source, R.id.et_video_url, "field 'etVideoUrl'", EditText.class);
    target.pbVideoProgress = finder.findRequiredViewAsType(source, R.id.pb_video_progress, "field 'pbVideoProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSelect = null;
    target.etVideoUrl = null;
    target.pbVideoProgress = null;

    this.target = null;
  }
}
