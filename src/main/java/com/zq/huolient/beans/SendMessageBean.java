/*
 * Carries the mid string of one message.
 */
package com.zq.huolient.beans;

public class SendMessageBean {
    private String mid;

    public String getMid() {
        return mid;
    }
}
