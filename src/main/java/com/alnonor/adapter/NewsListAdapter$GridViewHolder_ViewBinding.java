/*
 * Looks up each view a GridViewHolder needs by resource id inside the source and stores it on the
 * holder's fields, then clears those fields again on unbind. The constructor does all the work at
 * once, and the target reference also records whether the binding is still live, so a second
 * unbind call throws instead of passing silently.
 */
package com.alnonor.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.alnonor.R;

public class NewsListAdapter$GridViewHolder_ViewBinding<T extends NewsListAdapter.GridViewHolder> implements Unbinder {
  protected T target;

  public NewsListAdapter$GridViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row layout or the view is not of
    // the given class, and the quoted field name appears in that error.
    target.ivTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", CircularImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.expandable_text, "field 'tvDesc'", TextView.class);
    target.imageVideo = finder.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.img_youtube = finder.findRequiredViewAsType(source, R.id.ic_youtube, "field 'img_youtube'", ImageView.class);
    target.cardView = finder.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.mDraweeView = finder.findRequiredViewAsType(source, R.id.iv_giphy, "field 'mDraweeView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitle = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.imageVideo = null;
    target.img_youtube = null;
    target.cardView = null;
    target.mDraweeView = null;

    // Clearing target last marks this binding as spent, which is exactly what the guard at the top
    // of unbind checks.
    this.target = null;
  }
}
