/*
 * Configures BaseYouVideoListFragment for a playlist: the playlist id is the search word and 2 is
 * the search type.
 */
package com.zq.huolient.longvideo;

public class YouPlayListFragment extends BaseYouVideoListFragment {

    public String playlistId;

    public void setPlaylistId(String id) {
        this.playlistId = id;
        if (adapter != null)
            refreshData();
    }

    @Override
    public String getSearchWord() {
        return playlistId;
    }

    @Override
    public int getSearchType() {
        return 2;
    }
}
