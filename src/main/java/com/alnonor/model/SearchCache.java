/*
 * Serializable wrapper around a list of SearchKeyword entries. The list starts empty, but
 * setListKeyWords can replace it with null.
 */
package com.alnonor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchCache implements Serializable {
    private List<SearchKeyword> listKeyWords = new ArrayList<>();

    public List<SearchKeyword> getListKeyWords() {
        return listKeyWords;
    }

    public void setListKeyWords(List<SearchKeyword> listKeyWords) {
        this.listKeyWords = listKeyWords;
    }
}
