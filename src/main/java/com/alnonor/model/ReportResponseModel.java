/*
 * Single-field response holder with only a getter for message.
 */
package com.alnonor.model;

/**
 * Answer to a report: the message shown to the user.
 */
public class ReportResponseModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
