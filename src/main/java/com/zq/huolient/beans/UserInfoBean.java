/*
 * Full profile for one user: identity and auth_code, cdn_avatar, mobile, sex, birthday, intro and
 * tags, the qq, vx and zfb strings, vip_level and vip_end, huo_bi and money, call pricing with
 * is_free_callme, guan_zhu_tip, is_wu_rao and web_down_url. Everything except tags is a string, so
 * the VIP end date, amounts and per-minute prices must be parsed before use, and any absent field
 * reads as null. Tags is returned as the bean's own list. There are no setters, so any profile
 * change means replacing the whole bean.
 */
package com.zq.huolient.beans;

import java.util.List;

public class UserInfoBean {
    private String uid;
    private String username;
    private String auth_code;
    private String cdn_avatar;
    private String mobile;
    private String sex;
    private String birthday;
    private String intro;
    private List<String> tags;
    private String qq;
    private String vx;
    private String zfb;
    private String vip_level;
    private String vip_end;
    private String huo_bi;
    private String money;
    private String is_free_callme;
    private String video_per_minute;
    private String voice_per_minute;
    private String guan_zhu_tip;
    private String is_wu_rao;
    private String web_down_url;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public String getCdn_avatar() {
        return cdn_avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getQq() {
        return qq;
    }

    public String getVx() {
        return vx;
    }

    public String getZfb() {
        return zfb;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getVip_end() {
        return vip_end;
    }

    public String getHuo_bi() {
        return huo_bi;
    }

    public String getMoney() {
        return money;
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

    public String getGuan_zhu_tip() {
        return guan_zhu_tip;
    }

    public String getIs_wu_rao() {
        return is_wu_rao;
    }

    public String getWeb_down_url() {
        return web_down_url;
    }
}
