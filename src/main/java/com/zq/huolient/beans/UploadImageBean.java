/*
 * Wraps one url string for an image.
 */
package com.zq.huolient.beans;

public class UploadImageBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
