/*
 * Assigns the fragment's six annotated view fields by id from the bound root, and on unbind sets
 * them back to null. The binding keeps the fragment as its target until unbind, which can run only
 * once.
 */
package com.alnonor.stickers;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alnonor.R;

public class AlnonorStickerPackDetailFragment_ViewBinding<T extends AlnonorStickerPackDetailFragment> implements Unbinder {
    protected T target;

    public AlnonorStickerPackDetailFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup is required: a missing id or a view of another type fails the bind, and the
        // quoted field name appears in the error.
        target.ivTrayIcon = finder.findRequiredViewAsType(source, R.id.tray_image, "field 'ivTrayIcon'", ImageView.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.pack_name, "field 'tvName'", TextView.class);
        target.tvAuthor = finder.findRequiredViewAsType(source, R.id.author, "field 'tvAuthor'", TextView.class);
        target.tvAlreadyAddedText = finder.findRequiredViewAsType(source, R.id.already_added_text, "field 'tvAlreadyAddedText'", TextView.class);
        target.btnAddRoWhatsApp = finder.findRequiredViewAsType(source, R.id.btn_add_whatsapp, "field 'btnAddRoWhatsApp'", Button.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTrayIcon = null;
        target.tvName = null;
        target.tvAuthor = null;
        target.tvAlreadyAddedText = null;
        target.btnAddRoWhatsApp = null;
        target.recyclerView = null;

        this.target = null;
    }
}
