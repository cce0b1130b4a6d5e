/*
 * One video entry: video_id, cover picture, title, length, channel id and name, and is_fav, all
 * read-only strings.
 */
package com.zq.huolient.beans;

public class YouListItemBean {
    private String video_id;
    private String pic;
    private String title;
    /**
     * length and is_fav stay as the text received; any numeric or yes/no reading is left to the
     * caller.
     */
    private String length;
    private String channel_id;
    private String channel_name;
    private String is_fav;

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
