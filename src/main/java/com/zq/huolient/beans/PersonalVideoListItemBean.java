/*
 * One video with id, uid, pic and src strings. Only src has a setter, so a caller can replace the
 * source after loading while the other fields stay fixed.
 */
package com.zq.huolient.beans;

public class PersonalVideoListItemBean {
    private String id;
    private String uid;
    private String pic;
    private String src;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getPic() {
        return pic;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
