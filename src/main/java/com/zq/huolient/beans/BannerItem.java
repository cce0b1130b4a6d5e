/*
 * One banner entry with picture, text and url strings, each read through a getter and never set
 * here.
 */
package com.zq.huolient.beans;

public class BannerItem {
    private String pic;
    private String text;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
