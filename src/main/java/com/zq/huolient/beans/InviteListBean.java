/*
 * Wraps the list of invite entries; it is null if never filled.
 */
package com.zq.huolient.beans;

import java.util.List;

public class InviteListBean {
    private List<InviteListItemBean> list;

    public List<InviteListItemBean> getList() {
        return list;
    }
}
