/*
 * One conversation entry: sid, a nested SessionItemTargetBean, the new_msg text, unread_count and
 * time. unread_count is a string that callers must parse, and target may be null when absent.
 */
package com.zq.huolient.beans;

public class SessionItemBean {
    private String sid;
    private SessionItemTargetBean target;
    private String new_msg;
    private String unread_count;
    private String time;

    public String getSid() {
        return sid;
    }

    public SessionItemTargetBean getTarget() {
        return target;
    }

    public String getNew_msg() {
        return new_msg;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public String getTime() {
        return time;
    }
}
