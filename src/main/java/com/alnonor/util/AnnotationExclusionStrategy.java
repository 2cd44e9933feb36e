/*
 * Lets a Gson instance built with this strategy drop any field that carries the Exclude annotation
 * while keeping every class, so only per-field marks decide what is skipped.
 */
package com.alnonor.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Makes Gson skip the fields marked with {@link Exclude}.
 */
public class AnnotationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(Exclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
