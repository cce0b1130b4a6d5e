/*
 * Carries a single is_fav flag as a string.
 */
package com.zq.huolient.beans;

public class IsCollectBean {
    private String is_fav;

    public String getIs_fav() {
        return is_fav;
    }
}
