/*
 * Holds one read-only url string, which stays null until filled.
 */
package com.zq.huolient.beans;

public class YouDownloadInfoBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
