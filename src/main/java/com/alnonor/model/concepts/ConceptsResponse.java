/*
 * Reply with the concept tiles and a message; data is null, not empty, when never filled.
 */
package com.alnonor.model.concepts;

import java.util.List;

/**
 * The concept list.
 */
public class ConceptsResponse {
    private List<ConceptsDetail> data;
    private String message;

    public List<ConceptsDetail> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
