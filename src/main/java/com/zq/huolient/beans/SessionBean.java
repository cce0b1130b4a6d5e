/*
 * Wraps the list of SessionItemBean entries.
 */
package com.zq.huolient.beans;

import java.util.List;

public class SessionBean {
    private List<SessionItemBean> list;

    public List<SessionItemBean> getList() {
        return list;
    }
}
