/*
 * Holds the Facebook user's token, id, email, names and thumbnail address, filled one setter at a
 * time; each field stays null until set.
 */
package com.alnonor.model;

/**
 * The signed-in Facebook user, stored as JSON through SessionManager under FACEBOOK_OBJ_KEY.
 */
public class FacebookData {
    /**
     * accessToken and thumbImageUrl can be set, but this class has no getter for either.
     */
    private String accessToken;
    private String fbId;
    private String email;
    private String firstName;
    private String lastName;
    private String thumbImageUrl;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }
}
