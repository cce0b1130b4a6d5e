/*
 * Generic wrapper that exposes one list of T; that list may be null.
 */
package com.zq.huolient.beans;

import java.util.List;

public class BaseListBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
