/*
 * A YouListBean page that also carries a YouChannelInfoBean for its channel.
 */
package com.zq.huolient.beans;

public class YouChannelListBean extends YouListBean {
    private YouChannelInfoBean channel_info;

    public YouChannelInfoBean getChannel_info() {
        return channel_info;
    }
}
