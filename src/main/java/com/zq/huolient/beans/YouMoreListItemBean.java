/*
 * A wider video entry than YouListItemBean: besides the video and channel fields it carries its
 * own id, a time, and a uid with an avatar.
 */
package com.zq.huolient.beans;

public class YouMoreListItemBean {
    private String id;
    /**
     * id and video_id are separate fields, and nothing in the class ties one to the other.
     */
    private String video_id;
    private String pic;
    private String title;
    private String length;
    private String time;
    private String uid;
    private String avatar;
    private String channel_id;
    private String channel_name;
    /**
     * Like every other field here it is a string, so a favourite check compares text rather than a
     * boolean.
     */
    private String is_fav;

    public String getId() {
        return id;
    }

    public String getVideo_id() {
        return video_id;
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

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getIs_fav() {
        return is_fav;
    }
}
