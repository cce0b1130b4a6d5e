/*
 * Video grid of the user's favorites, list type 2, read from "/fav/getList", with a tip view shown
 * when the list is empty.
 */
package com.zq.huolient.homeui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.ui.CommonUtils;

/**
 * 生命周期：onAttach()[绑定activity]—>onCreate()[需要清理的...]—>
 * onCreateView()[setContentView]—onActivityCreated()—>onStart()—>onResume()—
 * >onPause()—>onStop()—>onDestroyView()—>onDestroy()—>onDetach()
 */
public class FavoriteFragment extends BaseVideoListFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 这是设为初次加载
        loadData(false);
        // Set after the first load request starts; the adapter shows this tip whenever it holds no
        // items.
        adapter.setEmptyView(CommonUtils.createTipView(getActivity(), "您还没有任何收藏哦"));
    }

    @Override
    public int getListType() {
        return 2;
    }

    @Override
    public String getListUrl() {
        return "/fav/getList";
    }
}
