/*
 * Carries a single huo_bi string.
 */
package com.zq.huolient.beans;

public class SendGiftBean {
    private String huo_bi;

    public String getHuo_bi() {
        return huo_bi;
    }
}
