/*
 * Pairs a fire_value string with a note string; both are read-only.
 */
package com.zq.huolient.beans;

public class FireValueBean {
    private String fire_value;
    private String note;

    public String getFire_value() {
        return fire_value;
    }

    public String getNote() {
        return note;
    }
}
