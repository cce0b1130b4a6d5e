/*
 * One feed entry: the poster's uid, name, avatar, age, sex, location, tags and is_online flag,
 * plus the message text, its msg_type and the creation time. Everything except tags is a string,
 * so age and flags must be parsed by the reader. Tags is a List returned directly, so a caller
 * that changes it also changes this bean's list.
 */
package com.zq.huolient.beans;

import java.util.List;

public class DynamicItemBean {
    private String uid;
    private String username;
    private String avatar;
    private String age;
    private String sex;
    private String province;
    private String city;
    private List<String> tags;
    private String is_online;
    private String msg;
    private String msg_type;
    private String create_at;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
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

    public List<String> getTags() {
        return tags;
    }

    public String getIs_online() {
        return is_online;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getCreate_at() {
        return create_at;
    }
}
