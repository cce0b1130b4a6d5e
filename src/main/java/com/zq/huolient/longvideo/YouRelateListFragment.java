/*
 * Configures BaseYouVideoListFragment with relateId as the search word and 4 as the search type.
 */
package com.zq.huolient.longvideo;

public class YouRelateListFragment extends BaseYouVideoListFragment {

    public String relateId;

    @Override
    public String getSearchWord() {
        return relateId;
    }

    @Override
    public int getSearchType() {
        return 4;
    }
}
