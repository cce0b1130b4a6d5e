/*
 * Read-only wrapper around a single content string.
 */
package com.zq.huolient.beans;

public class AgentTiaokuanBean {
    private String content;

    public String getContent() {
        return content;
    }
}
