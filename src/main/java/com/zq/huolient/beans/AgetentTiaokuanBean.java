package com.zq.huolient.beans;

public class AgetentTiaokuanBean {
    private String content;

    public String getContent() {
        return content;
    }
}
