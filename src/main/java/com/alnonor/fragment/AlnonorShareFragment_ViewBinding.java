/*
 * Assigns and clears the sixteen view fields of AlnonorShareFragment. The constructor looks up
 * each id in source and stores the view in the fragment's package-visible field, throwing on the
 * first id that is missing or has the wrong class. unbind nulls all of them and then the target,
 * so a second unbind throws.
 */
package com.alnonor.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

/**
 * Used for auto generated bind class
 */

public class AlnonorShareFragment_ViewBinding
    <T extends AlnonorShareFragment> implements Unbinder {

  protected T target;

  public AlnonorShareFragment_ViewBinding(T target,
      Finder finder, Object source) {
    this.target = target;

    // The lookup order differs from the fragment's declaration order; only the id and class
    // matter, not the order.
    target.ivShareCopyURL = finder.findRequiredViewAsType(source,
        R.id.iv_share_copy_url, "field 'ivShareCopyURL'",
        ImageView.class);
    target.mImgSponsored = finder.findRequiredViewAsType(source,
        R.id.iv_sponsored, "field 'mImgSponsored'",
        ImageView.class);
    target.mImgGenericShare = finder.findRequiredViewAsType(source,
        R.id.iv_share_generic, "field 'mImgGenericShare'",
        ImageView.class);
    target.mImgFB = finder.findRequiredViewAsType(source,
        R.id.iv_share_fb, "field 'mImgFB'",
        ImageView.class);
    target.mImgWhatsApp = finder.findRequiredViewAsType(source,
        R.id.iv_share_whatsup, "field 'mImgWhatsApp'",
        ImageView.class);
    target.mImgMessanger = finder.findRequiredViewAsType(source,
        R.id.iv_share_messanger, "field 'mImgMessanger'",
        ImageView.class);
    target.mImgTwitter = finder.findRequiredViewAsType(source,
        R.id.iv_share_twitter, "field 'mImgTwitter'",
        ImageView.class);
    target.mImgMessage = finder.findRequiredViewAsType(source,
        R.id.iv_share_message, "field 'mImgMessage'",
        ImageView.class);
    target.mImgMadlipz = finder.findRequiredViewAsType(source,
        R.id.iv_madlipz, "field 'mImgMadlipz'",
        ImageView.class);
    // The view behind iv_meme_text must be a TextView, not an ImageView, or this lookup throws.
    target.mImgMeme = finder.findRequiredViewAsType(source,
        R.id.iv_meme_text, "field 'mImgMeme'",
        TextView.class);
    target.mImgDownload = finder.findRequiredViewAsType(source,
        R.id.iv_download, "field 'mImgDownload'",
        ImageView.class);
    // The five row layouts must be RelativeLayouts; onClick treats them as a second tap target for
    // their icons.
    target.layoutShareCopyURL = finder.findRequiredViewAsType(source,
        R.id.layout_share_copy_url, "field 'layoutShareCopyURL'",
        RelativeLayout.class);
    target.layoutShareWhatsUp = finder.findRequiredViewAsType(source,
        R.id.layout_share_whatsup, "field 'layoutShareWhatsUp'",
        RelativeLayout.class);
    target.layoutShareFB = finder.findRequiredViewAsType(source,
        R.id.layout_share_fb, "field 'layoutShareFB'",
        RelativeLayout.class);
    target.layoutDownload = finder.findRequiredViewAsType(source,
        R.id.layout_download, "field 'layoutDownload'",
        RelativeLayout.class);
    target.layoutTwitter = finder.findRequiredViewAsType(source,
        R.id.layout_twitter, "field 'layoutTwitter'",
        RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so this stops a second one.
    if (target == null)
      throw new IllegalStateException
          ("Bindings already cleared.");

    // Any field added to the constructor needs a matching null here, or the fragment keeps holding
    // the view after unbinding.
    target.ivShareCopyURL = null;
    target.mImgSponsored = null;
    target.mImgGenericShare = null;
    target.mImgFB = null;
    target.mImgWhatsApp = null;
    target.mImgMessanger = null;
    target.mImgTwitter = null;
    target.mImgMessage = null;
    target.mImgMadlipz = null;
    target.mImgMeme = null;
    target.mImgDownload = null;
    target.layoutShareCopyURL = null;
    target.layoutShareWhatsUp = null;
    target.layoutShareFB = null;
    target.layoutDownload = null;
    target.layoutTwitter = null;
    // Cleared after the fields, which are reached through the local copy of it.
    this.target = null;
  }
}
