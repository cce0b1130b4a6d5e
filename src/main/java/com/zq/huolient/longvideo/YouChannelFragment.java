/*
 * Lists one channel's videos by reusing BaseYouVideoListFragment with the channel id as the search
 * word and search type 1. setChannelId stores the id and reloads at once only when the adapter
 * exists. channelInfo is read by YouChannelActivity through getChannelInfo and by collectItem
 * here. Nothing in this class assigns it, and refreshData hands this fragment to
 * ChannelListCallback.
 */
package com.zq.huolient.longvideo;

import com.zq.huolient.beans.YouChannelInfoBean;
import com.zq.huolient.beans.YouSearchListItemBean;

import app.listener2.ChannelListCallback;
import app.listener2.ChannelFavoriteCallback;
import app.api.ApiClient;

public class YouChannelFragment extends BaseYouVideoListFragment {
    public String channelId;
    public YouChannelInfoBean channelInfo;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
        if (adapter != null) {
            refreshData();
        }
    }

    @Override
    public String getSearchWord() {
        return channelId;
    }

    @Override
    public void refreshData() {
        // The loading view is shown only over an empty list, so reloading a list that already has
        // rows keeps those rows visible.
        if (isRefreshVisible() && adapter.getItemCount() <= 0) {
            refreshView.showLoading();
        }

        ApiClient.fetchYouChannelList(getAppContext(), getSearchWord(), new ChannelListCallback(this, getAppContext()));
    }

    public YouChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    @Override
    public int getSearchType() {
        return 1;
    }

    @Override
    public String getEmptyText() {
        return "该频道未发布视频";
    }

    @Override
    public void collectItem(YouSearchListItemBean item) {
        // Sends the video's id, title and length together with channelInfo's id and name, so
        // channelInfo must be loaded before any item is collected.
        ApiClient.collectVideo(getAppContext(), item.getId(), item.getTitle(), item.getLength(), channelInfo.getId(), channelInfo.getChannel_name(), new ChannelFavoriteCallback(this, getAppContext()));
    }
}
