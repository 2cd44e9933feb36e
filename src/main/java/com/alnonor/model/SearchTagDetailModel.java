/*
 * Read-only holder of one suggestion's text; no setter is defined.
 */
package com.alnonor.model;

/**
 * One tag suggestion from the tag search.
 */
public class SearchTagDetailModel {
    private String text;

    public String getText() {
        return text;
    }
}
