/*
 * Video grid of list type 1, loaded from "/hot_video/getList"; all loading and display comes from
 * BaseVideoListFragment.
 */
package com.zq.huolient.homeui;

/**
 * 生命周期：onAttach()[绑定activity]—>onCreate()[需要清理的...]—>
 * onCreateView()[setContentView]—onActivityCreated()—>onStart()—>onResume()—
 * >onPause()—>onStop()—>onDestroyView()—>onDestroy()—>onDetach()
 */
public class HotFragment extends BaseVideoListFragment {


    @Override
    public int getListType() {
        return 1;
    }

    @Override
    public String getListUrl() {
        return "/hot_video/getList";
    }

}
