/*
 * Holds uid, username and avatar for a session's target. It implements Serializable so it can
 * travel through Java serialization. uid and username can be set, but avatar can only be read.
 */
package com.zq.huolient.beans;

import java.io.Serializable;

public class SessionItemTargetBean implements Serializable {
    private String uid;
    private String username;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }
}
