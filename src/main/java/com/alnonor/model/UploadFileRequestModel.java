/*
 * Every field starts null and is filled through setters; UploadFileService sets path, alnonor,
 * language, user, device and email, and leaves title, sourceURL, tags and alnonorId unset. Only
 * filePath, title, userName and alnonorId can be read back through this class.
 */
package com.alnonor.model;

/**
 * One file to upload with its details. alnonor is the picked file's name, sent with the
 * upload; alnonorId is the kid the server gives the item, set after the upload. CustomAsyncTask
 * sends the file with every set field as a form field under the field's name.
 */
public class UploadFileRequestModel {
    /**
     * Local path of the file; UploadFileService also takes alnonor from it, through File.getName,
     * as its last path segment.
     */
    private String filePath;
    private String title;
    private String sourceURL;
    private String alnonor;
    private String tags;
    /**
     * UploadFileService stores the chosen language or, when none is chosen, the default_language
     * string.
     */
    private String language;
    private String userName;
    private String deviceId;
    private String emailId;
    /**
     * Stays null until the server's reply supplies the kid, so read it only after the upload has
     * answered.
     */
    private String alnonorId;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSourceURL(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public void setAlnonor(String alnonor) {
        this.alnonor = alnonor;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getAlnonorId() {
        return alnonorId;
    }

    public void setAlnonorId(String alnonorId) {
        this.alnonorId = alnonorId;
    }
}
