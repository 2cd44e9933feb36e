/*
 * Reply with the category tiles and a message; data is null, not empty, when never filled.
 */
package com.alnonor.model.category;

import java.util.List;

/**
 * The category list.
 */
public class CategoryResponse {
    private List<CategoryDetail> data;
    private String message;

    public List<CategoryDetail> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
