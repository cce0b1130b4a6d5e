/*
 * One prize record: a name and a create_at string, both read-only.
 */
package com.zq.huolient.beans;

public class MyPrizeItemBean {
    private String name;
    private String create_at;

    public String getName() {
        return name;
    }

    public String getCreate_at() {
        return create_at;
    }
}
