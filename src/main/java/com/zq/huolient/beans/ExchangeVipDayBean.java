/*
 * Read-only wrapper for a single day string.
 */
package com.zq.huolient.beans;

public class ExchangeVipDayBean {
    private String day;

    public String getDay() {
        return day;
    }
}
