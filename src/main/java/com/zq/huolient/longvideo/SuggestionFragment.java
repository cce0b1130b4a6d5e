/*
 * Returns a fixed list type and channel id to its BaseYouListFragment parent.
 */
package com.zq.huolient.longvideo;

public class SuggestionFragment extends BaseYouListFragment {

    @Override
    public int getListType() {
        return 7;
    }

    @Override
    public String getChannelId() {
        return "1";
    }
}
