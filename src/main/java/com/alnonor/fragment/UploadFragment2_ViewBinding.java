/*
 * Assigns each bound view field of an UploadFragment2 by id from the inflated layout, and sets
 * them all back to null on unbind. findRequiredViewAsType throws if an id is missing or its view
 * has another type, so the layout must contain every listed id with the matching widget class. The
 * quoted field name is used only in that error message.
 */
package com.alnonor.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cunoraz.tagview.TagView;
import com.google.android.gms.ads.AdView;
import com.alnonor.R;

public class UploadFragment2_ViewBinding<T extends UploadFragment2> implements Unbinder {
  /**
   * Stays set until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public UploadFragment2_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.ivSelectedItem = finder.findRequiredViewAsType(source, R.id.iv_selected_item, "field 'ivSelectedItem'", ImageView.class);
    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etSourceURL = finder.findRequiredViewAsType(source, R.id.et_source_url, "field 'etSourceURL'", EditText.class);
    target.etTag = finder.findRequiredViewAsType(source, R.id.enter_tags, "field 'etTag'", EditText.class);
    target.ivAdd = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.btnUpload = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'btnUpload'", Button.class);
    target.ivTNC = finder.findRequiredViewAsType(source, R.id.iv_check, "field 'ivTNC'", ImageView.class);
    target.tvTNC = finder.findRequiredViewAsType(source, R.id.tv_tnc, "field 'tvTNC'", TextView.class);
    target.tagGroup = finder.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", TagView.class);
    target.layoutRoot = finder.findRequiredViewAsType(source, R.id.root_layout, "field 'layoutRoot'", RelativeLayout.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdView = null;
    target.ivSelectedItem = null;
    target.etTitle = null;
    target.etSourceURL = null;
    target.etTag = null;
    target.ivAdd = null;
    target.btnUpload = null;
    target.ivTNC = null;
    target.tvTNC = null;
    target.tagGroup = null;
    target.layoutRoot = null;
    target.scrollView = null;

    // Dropping the target lets the fragment be collected and makes any later unbind call fail.
    this.target = null;
  }
}
