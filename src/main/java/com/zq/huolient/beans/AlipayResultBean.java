/*
 * Read-only wrapper for one order_info string.
 */
package com.zq.huolient.beans;

public class AlipayResultBean {
    private String order_info;

    public String getOrder_info() {
        return order_info;
    }
}
