/*
 * Id, name and picture of one channel as read-only strings; YouChannelListBean carries one of
 * these.
 */
package com.zq.huolient.beans;

public class YouChannelInfoBean {
    private String id;
    private String channel_name;
    private String channel_pic;

    public String getId() {
        return id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getChannel_pic() {
        return channel_pic;
    }
}
