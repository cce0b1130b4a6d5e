/*
 * One record with zfb, an amount and a creation time, all read-only strings as received.
 */
package com.zq.huolient.beans;

public class WithdrawListItemBean {
    private String zfb;
    private String money;
    private String create_at;

    public String getZfb() {
        return zfb;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_at() {
        return create_at;
    }
}
