/*
 * Plain holder for five string settings that are read as a group: an AWS access key and secret
 * key, a bucket name, an S3 URL and a server URL. Each field has a matching getter and setter with
 * no checks, so a field stays null until it is set. Every field is a String, so the object can be
 * serialized whole.
 */
package com.alnonor.model;

import java.io.Serializable;

public class GetConfigResponse implements Serializable{
    private String AWS_ACCESS_KEY;
    private String AWS_SECRET_KEY;
    private String AWS_BUCKET_NAME;
    private String ALNONOR_USER_S3_URL;
    private String K_factory_server_Url;

    public String getAWS_ACCESS_KEY() {
        return AWS_ACCESS_KEY;
    }

    public void setAWS_ACCESS_KEY(String AWS_ACCESS_KEY) {
        this.AWS_ACCESS_KEY = AWS_ACCESS_KEY;
    }

    public String getAWS_SECRET_KEY() {
        return AWS_SECRET_KEY;
    }

    public void setAWS_SECRET_KEY(String AWS_SECRET_KEY) {
        this.AWS_SECRET_KEY = AWS_SECRET_KEY;
    }

    public String getAWS_BUCKET_NAME() {
        return AWS_BUCKET_NAME;
    }

    public void setAWS_BUCKET_NAME(String AWS_BUCKET_NAME) {
        this.AWS_BUCKET_NAME = AWS_BUCKET_NAME;
    }

    public String getALNONOR_USER_S3_URL() {
        return ALNONOR_USER_S3_URL;
    }

    public void setALNONOR_USER_S3_URL(String ALNONOR_USER_S3_URL) {
        this.ALNONOR_USER_S3_URL = ALNONOR_USER_S3_URL;
    }

    public String getK_factory_server_Url() {
        return K_factory_server_Url;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, so the
     * assignment reaches the field without a this prefix.
     */
    public void setK_factory_server_Url(String k_factory_server_Url) {
        K_factory_server_Url = k_factory_server_Url;
    }
}
