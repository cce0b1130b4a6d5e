/*
 * Wraps the banner list; getHuan_deng_list returns null if the field was never filled.
 */
package com.zq.huolient.beans;

import java.util.List;

public class BannerList {
    private List<BannerItem> huan_deng_list;

    public List<BannerItem> getHuan_deng_list() {
        return huan_deng_list;
    }
}
