/*
 * Read-only upload reply of three fields with no setters; alnonor_info carries the whole item as a
 * SearchGIFDetail.
 */
package com.alnonor.model;

import com.alnonor.model.search.SearchGIFDetail;

/**
 * Answer to an upload: the new item's kid, the item itself and a message for the user.
 */
public class UploadFileResponseModel {
    private String kid;
    private SearchGIFDetail alnonor_info;
    private String message;

    public String getKid() {
        return kid;
    }

    public SearchGIFDetail getAlnonor_info() {
        return alnonor_info;
    }

    public String getMessage() {
        return message;
    }
}
