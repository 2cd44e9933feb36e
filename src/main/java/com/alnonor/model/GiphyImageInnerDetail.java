/*
 * Holds one gif's address plus its width and height kept as strings, not numbers; only the address
 * has a getter here.
 */
package com.alnonor.model;

/**
 * A gif address with its width and height as text, built by Utility.getGifDetailObj.
 */
public class GiphyImageInnerDetail {
    private String url;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
