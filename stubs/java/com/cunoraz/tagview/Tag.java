package com.cunoraz.tagview;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the tag view library com.cunoraz.tagview, which the registry does not serve: only the
 * members the app calls. One tag shown by {@link TagView}: its text, its background and, when deletable,
 * the mark that deletes it.
 */
public class Tag {

    public String text;
    public Drawable background;
    public boolean isDeletable;
    public String deleteIcon;

    public Tag(String text) {
        this.text = text;
    }
}
