/*
 * Wraps a list of ChannelListItemBean entries and returns the stored list itself.
 */
package com.zq.huolient.beans;

import java.util.List;

public class ChannelListBean {
    private List<ChannelListItemBean> list;

    public List<ChannelListItemBean> getList() {
        return list;
    }
}
