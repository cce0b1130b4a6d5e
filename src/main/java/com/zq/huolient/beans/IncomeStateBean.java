/*
 * Total and today income figures, both kept as unparsed strings.
 */
package com.zq.huolient.beans;

public class IncomeStateBean {
    private String total;
    private String today;

    public String getTotal() {
        return total;
    }

    public String getToday() {
        return today;
    }
}
