/*
 * Share data: a code, a url and two note strings, note_1 and note_2, all read-only and null when
 * missing.
 */
package com.zq.huolient.beans;

public class ShareInfoBean {
    private String code;
    private String url;
    private String note_1;
    private String note_2;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getNote_1() {
        return note_1;
    }

    public String getNote_2() {
        return note_2;
    }
}
