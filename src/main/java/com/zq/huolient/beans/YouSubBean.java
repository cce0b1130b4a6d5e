/*
 * A username together with you_fav and you_sub, all read-only strings.
 */
package com.zq.huolient.beans;

public class YouSubBean {
    private String username;
    private String you_fav;
    private String you_sub;

    public String getUsername() {
        return username;
    }

    public String getYou_fav() {
        return you_fav;
    }

    public String getYou_sub() {
        return you_sub;
    }
}
