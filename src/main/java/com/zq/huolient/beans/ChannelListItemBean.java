/*
 * One channel entry with uid, username and create_at, all strings; this class never checks the
 * time format.
 */
package com.zq.huolient.beans;

public class ChannelListItemBean {
    private String uid;
    private String username;
    private String create_at;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getCreate_at() {
        return create_at;
    }
}
