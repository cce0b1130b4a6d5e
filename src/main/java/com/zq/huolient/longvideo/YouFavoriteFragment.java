/*
 * Shows the user's favourites as a paged list. It loads once when its view is created and reloads
 * from page 1 each time it becomes visible. Each request asks ApiClient for 30 items of the given
 * page for the stored user id, and FavoriteListCallback receives the result.
 */
package com.zq.huolient.longvideo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.listener2.FavoriteListCallback;
import app.state.AppState;

public class YouFavoriteFragment extends BaseYouListFragment {

    @Override
    public int getListType() {
        return 10;
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        loadData(false);
        // The empty view is attached after the first load is started.
        adapter.setEmptyView(CommonUtils.createTipView(getActivity(), "您还没有任何收藏哦"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Every time the page becomes visible, it reloads from the first page.
            loadData(true);
        }
    }

    @Override
    public void loadData(final boolean refresh) {
        // Before the view exists there is no adapter, and the call returns without fetching.
        if (adapter == null) {
            return;
        }
        if (refresh) {
            adapter.loadMoreComplete();
        }
        // A refresh always asks for page "1". Otherwise the next page follows the count stored in
        // AppState for list type 10, so 2 stored pages request page 3.
        String page = refresh ? "1" : "" + (AppState.countPagesOfType(getListType()) + 1);
        ApiClient.fetchYouFavoriteList(getAppContext(), AppState.getUid(getAppContext()), page, "30", new FavoriteListCallback(this, getAppContext(), refresh));
    }

}
