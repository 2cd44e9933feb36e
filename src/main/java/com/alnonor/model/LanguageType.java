/*
 * Wraps an ordered language selection; copy and setMap both build a fresh LinkedHashMap, so
 * instances made through them never share a map.
 */
package com.alnonor.model;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Language names mapped to "true" or "false" for selected or not. Stored as JSON through
 * SessionManager; the map is a LinkedHashMap so the order the languages were put in survives
 * storing and reading back.
 */
public class LanguageType {
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();

    /**
     * Returns the live map, so edits through it change this instance; call copy first to edit a
     * separate map.
     */
    public HashMap<String, String> getMap() {
        return map;
    }

    /**
     * Keeps a copy of the entries, in their order.
     */
    public void setMap(HashMap<String, String> map) {
        this.map = new LinkedHashMap<>(map);
    }

    /**
     * A new instance with its own map, so changes to the copy leave this one as it is.
     */
    public LanguageType copy() {
        LanguageType languageType = new LanguageType();
        // setMap builds the new LinkedHashMap, so the copy shares only the String keys and values,
        // which cannot change anyway.
        languageType.setMap(map);
        return languageType;
    }
}
