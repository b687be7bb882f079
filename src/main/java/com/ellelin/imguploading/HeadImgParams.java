package com.ellelin.imguploading;

/**
 * The aliyunSet JSON from JS: OSS keys, endpoint and bucket.
 */
public class HeadImgParams {
    private String accessKey;
    private String secretKey;
    private String endPoint;
    private String bucketName;

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}
