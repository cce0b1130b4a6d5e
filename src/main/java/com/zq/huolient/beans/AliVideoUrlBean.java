/*
 * Read-only wrapper for one video url string.
 */
package com.zq.huolient.beans;

public class AliVideoUrlBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
