/*
 * One history entry holding only its words as a read-only string.
 */
package com.zq.huolient.beans;

public class YouSearchHistoryItemBean {
    private String words;

    public String getWords() {
        return words;
    }
}
