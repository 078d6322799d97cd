/*
 * Holds four object-storage strings: bucket name, endpoint, and an access key id with its secret.
 * The class offers getters only, no setters.
 */
package com.valdetix.gys.model;

/**
 * Object storage settings handed out by the server.
 */
public class OssModel {
    private String bucketName;
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }
}
