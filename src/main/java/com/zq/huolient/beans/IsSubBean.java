/*
 * Carries a single is_sub flag as a string.
 */
package com.zq.huolient.beans;

public class IsSubBean {
    private String is_sub;

    public String getIs_sub() {
        return is_sub;
    }
}
