/*
 * Four read-only strings about an item's origin; each stays null unless filled from outside, since
 * no setters exist.
 */
package com.alnonor.model;

import java.io.Serializable;

/**
 * Where an item comes from: the source page, its uploader and the uploader's page and image.
 * Held by SearchGIFDetail, so it travels in its serialized form.
 */
public class SourceInfoModel implements Serializable {
    /**
     * Removing Serializable would break serializing any SearchGIFDetail that holds this object.
     */
    private String url;
    private String uploader;
    private String uploader_url;
    private String image_url;

    public String getUrl() {
        return url;
    }

    public String getUploader() {
        return uploader;
    }

    public String getUploader_url() {
        return uploader_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
