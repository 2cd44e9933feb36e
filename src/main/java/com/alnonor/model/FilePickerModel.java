/*
 * Serializable holder of picked paths; setListPath keeps the given list itself, not a copy.
 */
package com.alnonor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the files the user picked; starts with an empty list. Travels in Bundles and Intents
 * under KEY_SELECTED_FILE_PATH.
 */
public class FilePickerModel implements Serializable {
    /**
     * Empty rather than null by default, so getListPath().isEmpty() works on a fresh instance.
     */
    private List<String> listPath = new ArrayList<>();

    public List<String> getListPath() {
        return listPath;
    }

    public void setListPath(List<String> listPath) {
        this.listPath = listPath;
    }
}
