/*
 * Serializable list of identifier strings. Its add method creates the list on first use and skips
 * any value already present, so filling the list only through addIdentifierName keeps it free of
 * duplicates and in insertion order.
 */
package com.alnonor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListStickerPackIdentifier implements Serializable {

    private List<String> listIdentifier;

    public List<String> getListIdentifier() {
        return listIdentifier;
    }

    public void setListIdentifier(List<String> listIdentifier) {
        this.listIdentifier = listIdentifier;
    }

    /**
     * Scans the whole list with equals, skipping null entries. A null identifierName never matches
     * a stored entry, so each call with null appends another null; setListIdentifier bypasses this
     * check entirely.
     */
    public void addIdentifierName(String identifierName) {
        if (listIdentifier == null) {
            listIdentifier = new ArrayList<>();
        }
        boolean add = true;
        for (String temp :
                listIdentifier) {
            if (temp != null) {
                if (temp.equals(identifierName)) {
                    add = false;
                    break;
                }
            }
        }
        if (add) listIdentifier.add(identifierName);
    }
}
