/*
 * Read-only holder; latest is a string, so parse it before comparing it with the app's version
 * code.
 */
package com.alnonor.model.version;

import java.io.Serializable;

/**
 * The latest version code of the app, as text.
 */
public class VersionDetail implements Serializable {
    private String latest;

    public String getLatest() {
        return latest;
    }
}
