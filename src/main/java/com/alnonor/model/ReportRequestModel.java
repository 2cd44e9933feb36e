/*
 * Mutable pair of a kid string and a message string with plain accessors; unlike the other models
 * here, it is not Serializable.
 */
package com.alnonor.model;

public class ReportRequestModel {
    private String kid;
    private String message;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
