/*
 * Read-only holder for balance, two percent values and today's invite count. All are strings, so
 * callers must parse any number themselves.
 */
package com.zq.huolient.beans;

public class AgentInfoBean {
    private String balance;
    private String percent_self;
    private String percent_channel;
    private String today_invite_count;

    public String getBalance() {
        return balance;
    }

    public String getPercent_self() {
        return percent_self;
    }

    public String getPercent_channel() {
        return percent_channel;
    }

    public String getToday_invite_count() {
        return today_invite_count;
    }
}
