/*
 * Pairs a note string with the list of PrizeItemBean options.
 */
package com.zq.huolient.beans;

import java.util.List;

public class PrizeListBean {
    private String note;
    private List<PrizeItemBean> list;

    public String getNote() {
        return note;
    }

    public List<PrizeItemBean> getList() {
        return list;
    }
}
