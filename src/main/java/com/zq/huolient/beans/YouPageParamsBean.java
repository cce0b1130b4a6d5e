/*
 * Carries one list page's parameters as strings: ids, continuation, itct, token and id_token,
 * page_cl, two checksums, words, sp and xsrf_token. Only words and sp have setters, so a caller
 * can change those two on a received set and keep the rest as they came.
 */
package com.zq.huolient.beans;

public class YouPageParamsBean {
    private String id;
    private String channel_id;
    private String continuation;
    private String itct;
    private String token;
    private String id_token;
    private String page_cl;
    private String checksum;
    private String variants_checksum;
    private String words;
    private String sp;
    private String xsrf_token;

    public String getId() {
        return id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getContinuation() {
        return continuation;
    }

    public String getItct() {
        return itct;
    }

    public String getToken() {
        return token;
    }

    public String getId_token() {
        return id_token;
    }

    public String getPage_cl() {
        return page_cl;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getVariants_checksum() {
        return variants_checksum;
    }

    public String getWords() {
        return words;
    }

    /**
     * Changes only words; every other field keeps the value it was filled with.
     */
    public void setWords(String words) {
        this.words = words;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getXsrf_token() {
        return xsrf_token;
    }
}
