/*
 * Fills the seven view fields of GalleryItemFragment from its layout by resource id and clears
 * them again on unbind; calling unbind a second time throws.
 */
package com.alnonor.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class GalleryItemFragment_ViewBinding<T extends GalleryItemFragment> implements Unbinder {
  protected T target;

  public GalleryItemFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Typed lookups throw, naming the quoted field, if an id is missing or its view has another
    // class, so each of these ids must exist with a matching type in the layout that is bound.
    target.ivGalleryItem = finder.findRequiredViewAsType(source, R.id.iv_gallery_item, "field 'ivGalleryItem'", ImageView.class);
    target.imgArrow = finder.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.btnChoose = finder.findRequiredViewAsType(source, R.id.btn_choose, "field 'btnChoose'", Button.class);
    target.layoutVideoView = finder.findRequiredViewAsType(source, R.id.layout_video_view, "field 'layoutVideoView'", RelativeLayout.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.ivPlay = finder.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivVideoPreview = finder.findRequiredViewAsType(source, R.id.iv_video_preview, "field 'ivVideoPreview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call is reported rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor has its matching null here, which releases the fragment's
    // references to the views.
    target.ivGalleryItem = null;
    target.imgArrow = null;
    target.btnChoose = null;
    target.layoutVideoView = null;
    target.videoView = null;
    target.ivPlay = null;
    target.ivVideoPreview = null;

    this.target = null;
  }
}
