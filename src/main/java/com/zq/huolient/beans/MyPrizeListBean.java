/*
 * Wraps the list of MyPrizeItemBean entries as stored.
 */
package com.zq.huolient.beans;

import java.util.List;

public class MyPrizeListBean {
    private List<MyPrizeItemBean> list;

    public List<MyPrizeItemBean> getList() {
        return list;
    }
}
