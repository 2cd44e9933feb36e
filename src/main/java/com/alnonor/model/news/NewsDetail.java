/*
 * Serializable, read-only news entry made of six strings, with no setters.
 */
package com.alnonor.model.news;

import java.io.Serializable;

/**
 * One news entry. createdAt is UTC in yyyy-MM-dd'T'HH:mm:ss.SSS'Z'; image may carry a
 * GIPHY-URL marker and video a YouTube address.
 */
public class NewsDetail implements Serializable {
    private String title;
    private String desc;
    /**
     * Parse it with that pattern and the time zone set to UTC, because the trailing Z is a quoted
     * literal in the pattern and carries no offset of its own.
     */
    private String createdAt;
    private String image;
    private String title_icon;
    private String video;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImage() {
        return image;
    }

    public String getTitle_icon() {
        return title_icon;
    }

    public String getVideo() {
        return video;
    }
}
