/*
 * Read-only tile data: name is the text shown, concept is the value the tile opens, and height and
 * width are ints that stay 0 unless filled.
 */
package com.alnonor.model.concepts;

/**
 * One concept tile: its display name, the concept it opens, its images and their size.
 */
public class ConceptsDetail {
    private String name;
    private String concept;
    private String cover_image;
    private String thumbnail_image;
    /**
     * Both can be 0, so an aspect ratio such as height / width has to handle a zero width.
     */
    private int height;
    private int width;

    public String getName() {
        return name;
    }

    public String getConcept() {
        return concept;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getThumbnail_image() {
        return thumbnail_image;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
