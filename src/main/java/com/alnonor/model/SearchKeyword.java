/*
 * Serializable recent-search row holding a heading or a keyword; heading has only a getter,
 * keyword has both.
 */
package com.alnonor.model;

import java.io.Serializable;

/**
 * One recent search. An entry with a heading is a section title rather than a keyword.
 */
public class SearchKeyword implements Serializable {
    private String heading;
    private String keyword;

    public String getHeading() {
        return heading;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
