/*
 * One income record: username, from_username, income, percent, price and create_at. All are
 * strings, so any sum linking income, percent and price happens in the caller after parsing;
 * nothing here computes or checks it.
 */
package com.zq.huolient.beans;

public class IncomeListItemBean {
    private String username;
    private String from_username;
    private String income;
    private String percent;
    private String price;
    private String create_at;

    public String getUsername() {
        return username;
    }

    public String getFrom_username() {
        return from_username;
    }

    public String getIncome() {
        return income;
    }

    public String getPercent() {
        return percent;
    }

    public String getPrice() {
        return price;
    }

    public String getCreate_at() {
        return create_at;
    }
}
