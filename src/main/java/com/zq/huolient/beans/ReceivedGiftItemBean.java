/*
 * One entry with username, money and create_at strings; money is not parsed here.
 */
package com.zq.huolient.beans;

public class ReceivedGiftItemBean {
    private String username;
    private String money;
    private String create_at;

    public String getUsername() {
        return username;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_at() {
        return create_at;
    }
}
