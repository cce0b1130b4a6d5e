/*
 * Returns a fixed list type and channel id to its BaseYouListFragment parent.
 */
package com.zq.huolient.longvideo;

public class MusicFragment extends BaseYouListFragment {

    @Override
    public int getListType() {
        return 8;
    }

    @Override
    public String getChannelId() {
        return "2";
    }
}
