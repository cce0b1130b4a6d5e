/*
 * One channel entry with id, name and picture; the same shape as YouChannelInfoBean except that
 * the id field is named channel_id.
 */
package com.zq.huolient.beans;

public class YouSubItemBean {
    private String channel_id;
    private String channel_name;
    private String channel_pic;

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getChannel_pic() {
        return channel_pic;
    }
}
