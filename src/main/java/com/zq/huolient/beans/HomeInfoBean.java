/*
 * Profile page data for one user: identity, images, age, sex, location, intro and tags, the
 * is_online, is_follow, is_wu_rao and is_free_callme flags, per-minute video and voice prices, the
 * qq and vx strings, and the fans, follow, feeds and private-feeds counts. Everything except tags
 * is a string, so counts, prices and flags must be parsed by the caller, and each reads as null
 * when absent. Tags come back as the bean's own list. There are no setters, so a change such as a
 * new follow state cannot be recorded on this bean.
 */
package com.zq.huolient.beans;

import java.util.List;

public class HomeInfoBean {
    private String uid;
    private String username;
    private String avatar;
    private String home_img;
    private String age;
    private String sex;
    private String province;
    private String city;
    private String intro;
    private List<String> tags;
    private String is_online;
    private String is_follow;
    private String is_wu_rao;
    private String is_free_callme;
    private String video_per_minute;
    private String voice_per_minute;
    private String qq;
    private String vx;
    private String fans_count;
    private String follow_count;
    private String feeds_count;
    private String private_feeds_count;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHome_img() {
        return home_img;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getIs_online() {
        return is_online;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_wu_rao() {
        return is_wu_rao;
    }

    public String getIs_free_callme() {
        return is_free_callme;
    }

    public String getVideo_per_minute() {
        return video_per_minute;
    }

    public String getVoice_per_minute() {
        return voice_per_minute;
    }

    public String getQq() {
        return qq;
    }

    public String getVx() {
        return vx;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public String getFeeds_count() {
        return feeds_count;
    }

    public String getPrivate_feeds_count() {
        return private_feeds_count;
    }
}
