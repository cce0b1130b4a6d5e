/*
 * Holds one video's title, cover picture, duration and channel, plus a list of VideoFormatItemBean
 * entries. Only the channel id and name have setters; no method writes the other fields, so their
 * values arrive only by reflection.
 */
package com.zq.huolient.beans;

import java.util.List;

public class VideoFormatBean {
    private String title;
    private String pic;
    private int duration;
    private String channel_id;
    private String channel_name;
    /**
     * Stays null unless filled, so callers should check it before iterating.
     */
    private List<VideoFormatItemBean> video_list;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getDuration() {
        return duration;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public List<VideoFormatItemBean> getVideo_list() {
        return video_list;
    }
}
