/*
 * Carries one fire_value string; it has no setter, so it is only read.
 */
package com.zq.huolient.beans;

public class AddFireValueBean {
    private String fire_value;

    public String getFire_value() {
        return fire_value;
    }
}
