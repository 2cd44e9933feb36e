/*
 * Assigns and clears the three view fields of AlnonorChatHelperFragment. The constructor looks up
 * each id in source and writes the view into the fragment's package-visible field, throwing if an
 * id is missing or has the wrong class. unbind nulls those fields and then the target, so a second
 * unbind throws.
 */
package com.alnonor.fragment;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnonor.R;

/**
 * Used for auto generated bind class
 */

public class AlnonorChatHelperFragment_ViewBinding
    <T extends AlnonorChatHelperFragment> implements Unbinder {

  protected T target;

  public AlnonorChatHelperFragment_ViewBinding(T target,
      Finder finder, Object source) {
    this.target = target;

    target.btnSkip = finder.findRequiredViewAsType(source,
        R.id.btn_skip, "field 'btnSkip'",
        Button.class);
    target.btnGrantPermissions = finder.findRequiredViewAsType(source,
        R.id.btn_grant_permission, "field 'btnGrantPermissions'",
        Button.class);
    target.gifChatHelper = finder.findRequiredViewAsType(source,
        R.id.gif_chat_helper, "field 'gifChatHelper'",
        SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException
          ("Bindings already cleared.");

    target.btnSkip = null;
    target.btnGrantPermissions = null;
    target.gifChatHelper = null;
    this.target = null;
  }
}
