/*
 * Carries a single id string, read-only.
 */
package com.zq.huolient.beans;

public class PrizeCreateBean {
    private String id;

    public String getId() {
        return id;
    }
}
