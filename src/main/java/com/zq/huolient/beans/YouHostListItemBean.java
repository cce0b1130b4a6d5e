/*
 * One entry with a host, a title and a cpu value, all read-only strings.
 */
package com.zq.huolient.beans;

public class YouHostListItemBean {
    private String host;
    private String title;
    private String cpu;

    public String getHost() {
        return host;
    }

    public String getTitle() {
        return title;
    }

    public String getCpu() {
        return cpu;
    }
}
