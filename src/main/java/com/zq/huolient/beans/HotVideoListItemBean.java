/*
 * One video entry with id, uid, pic, src, is_fav, fire_value and photo_id strings. Only src,
 * is_fav and fire_value can change after the bean is built, so an item already shown in a list can
 * be updated in place.
 */
package com.zq.huolient.beans;

public class HotVideoListItemBean {
    private String id;
    private String uid;
    private String pic;
    private String src;
    private String is_fav;
    private String fire_value;
    private String photo_id;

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

    public String getIs_fav() {
        return is_fav;
    }

    /**
     * Lets a caller change the favourite flag locally; the flag is a string, not a boolean.
     */
    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public void setFire_value(String fire_value) {
        this.fire_value = fire_value;
    }

    public String getPhoto_id() {
        return photo_id;
    }
}
