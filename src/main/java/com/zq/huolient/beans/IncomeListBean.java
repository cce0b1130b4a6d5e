/*
 * Wraps the list of income entries and returns the same list object.
 */
package com.zq.huolient.beans;

import java.util.List;

public class IncomeListBean {
    private List<IncomeListItemBean> list;

    public List<IncomeListItemBean> getList() {
        return list;
    }
}
