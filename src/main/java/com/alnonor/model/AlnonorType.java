/*
 * Wraps one string-to-string map of chosen content types; getMap hands out the live map, while
 * setMap copies its argument.
 */
package com.alnonor.model;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The content types the user wants (gifs, images, videos, all), stored as JSON through
 * SessionManager under KULFIES_TYPE. The map keeps the order its entries were put in.
 */
public class AlnonorType {
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();

    /**
     * Callers that change the returned map change this object's state directly.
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
}
