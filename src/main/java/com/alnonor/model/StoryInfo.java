/*
 * Serializable record of three strings: an id, a video URL and an image URL. SearchGIFDetail uses
 * it as the element type of its alnonor_show_data and story_info lists. Every accessor is a plain
 * pass-through, so unset fields read as null.
 */
package com.alnonor.model;

import java.io.Serializable;

public class StoryInfo implements Serializable {
    private String alnonor_video_url;
    private String alnonor_id;
    private String alnonor_image_url;

    public String getAlnonor_id() {
        return alnonor_id;
    }

    public void setAlnonor_id(String alnonor_id) {
        this.alnonor_id = alnonor_id;
    }

    public String getAlnonor_video_url() {
        return alnonor_video_url;
    }

    public void setAlnonor_video_url(String alnonor_video_url) {
        this.alnonor_video_url = alnonor_video_url;
    }

    public String getAlnonor_image_url() {
        return alnonor_image_url;
    }

    public void setAlnonor_image_url(String alnonor_image_url) {
        this.alnonor_image_url = alnonor_image_url;
    }
}
