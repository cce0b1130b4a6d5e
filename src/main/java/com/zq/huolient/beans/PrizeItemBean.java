/*
 * One prize option made of an id and a name string.
 */
package com.zq.huolient.beans;

public class PrizeItemBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
