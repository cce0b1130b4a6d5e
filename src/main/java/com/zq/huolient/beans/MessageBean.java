/*
 * Wraps a list of nested ListBean messages. Each ListBean holds mid, the uid and avatar, msg_type,
 * the msg body and create_at. Nothing here reads msg_type, so how msg is treated depends on the
 * caller.
 */
package com.zq.huolient.beans;

import java.util.List;

public class MessageBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static, so it can be created without a MessageBean instance.
     */
    public static class ListBean {
        private String mid;
        private String uid;
        private String avatar;
        private String msg_type;
        private String msg;
        private String create_at;

        public String getMid() {
            return mid;
        }

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getMsg() {
            return msg;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
