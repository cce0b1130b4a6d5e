/*
 * Wraps a list of WithdrawListItemBean entries, which stays null until filled.
 */
package com.zq.huolient.beans;

import java.util.List;

public class WithDrawListBean {
    private List<WithdrawListItemBean> list;

    public List<WithdrawListItemBean> getList() {
        return list;
    }
}
