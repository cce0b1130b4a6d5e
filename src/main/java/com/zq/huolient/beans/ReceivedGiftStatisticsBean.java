/*
 * Total and today figures as strings; each is null if absent.
 */
package com.zq.huolient.beans;

public class ReceivedGiftStatisticsBean {
    private String total;
    private String today;

    public String getTotal() {
        return total;
    }

    public String getToday() {
        return today;
    }
}
