/*
 * Wraps one url string for a video.
 */
package com.zq.huolient.beans;

public class UploadVideoBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
