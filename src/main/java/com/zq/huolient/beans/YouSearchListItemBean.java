/*
 * One result entry: the video fields plus publish, view_count and a play list id and count. Every
 * value, the counts included, is a string as received.
 */
package com.zq.huolient.beans;

public class YouSearchListItemBean {
    private String id;
    private String pic;
    private String title;
    private String length;
    private String channel_id;
    private String channel_name;
    private String publish;
    private String view_count;
    /**
     * The two play list fields stay null in an entry filled without them, so callers should not
     * assume every result has one.
     */
    private String play_list_id;
    private String play_list_video_count;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getLength() {
        return length;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getPublish() {
        return publish;
    }

    public String getView_count() {
        return view_count;
    }

    public String getPlay_list_id() {
        return play_list_id;
    }

    public String getPlay_list_video_count() {
        return play_list_video_count;
    }
}
