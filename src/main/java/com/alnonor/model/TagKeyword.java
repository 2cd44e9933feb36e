/*
 * Mutable pair of a keyword and its pick state; selected starts false, so a new keyword is
 * unpicked until setSelected(true).
 */
package com.alnonor.model;

/**
 * An onboarding keyword and whether the user picked it.
 */
public class TagKeyword {
    private String key;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
