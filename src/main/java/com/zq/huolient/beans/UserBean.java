/*
 * Small user record with uid, username, auth_code and zfb strings, all read-only. UserInfoBean
 * starts with the same uid, username and auth_code fields and adds many more.
 */
package com.zq.huolient.beans;

public class UserBean {
    private String uid;
    private String username;
    private String auth_code;
    private String zfb;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public String getZfb() {
        return zfb;
    }
}
