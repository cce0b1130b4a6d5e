/*
 * Read-only wrapper for the end_date string, which is not parsed here.
 */
package com.zq.huolient.beans;

public class ExpireDateBean {
    private String end_date;

    public String getEnd_date() {
        return end_date;
    }
}
