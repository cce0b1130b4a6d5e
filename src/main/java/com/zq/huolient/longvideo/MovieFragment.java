/*
 * Returns a fixed list type and channel id to its BaseYouListFragment parent.
 */
package com.zq.huolient.longvideo;

public class MovieFragment extends BaseYouListFragment {

    @Override
    public int getListType() {
        return 9;
    }

    @Override
    public String getChannelId() {
        return "3";
    }
}
