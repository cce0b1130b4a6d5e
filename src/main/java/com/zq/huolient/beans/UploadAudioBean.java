/*
 * Wraps one url string for audio.
 */
package com.zq.huolient.beans;

public class UploadAudioBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
