/*
 * A level plus total and today counts, all strings; callers parse them, and a missing field reads
 * as null.
 */
package com.zq.huolient.beans;

public class ChannelStateBean {
    private String level;
    private String total;
    private String today;

    public String getLevel() {
        return level;
    }

    public String getTotal() {
        return total;
    }

    public String getToday() {
        return today;
    }
}
