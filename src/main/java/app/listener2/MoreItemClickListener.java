/*
 * Routes taps in YouMoreFragment's menu list to screens by row position, not by the item's
 * content, so reordering the rows means updating this switch. Rows 0 to 4 open search, three
 * recent lists and subscription updates with no check. Rows 5 and 6 must first pass
 * CommonUtils.checkVersionRequirement with a log-in prompt, and do nothing more when it returns
 * false.
 */
package app.listener2;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.DownloadActivity;
import com.zq.huolient.longvideo.YouHomePageActivity;
import com.zq.huolient.longvideo.YouMoreFragment;
import com.zq.huolient.longvideo.YouMoreListActivity;
import com.zq.huolient.longvideo.YouMoreSearchActivity;
import com.zq.huolient.longvideo.YouMoreSubActivity;

import app.common.ui.CommonUtils;
import app.state.AppState;

public class MoreItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final YouMoreFragment fragment;

    public MoreItemClickListener(YouMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        YouMoreFragment.MoreItem moreItem = fragment.adapter.getItem(position);
        switch (position) {
            case 0:
                YouMoreSearchActivity.start(fragment.getActivity());
                break;
            // Rows 1 to 3 share YouMoreListActivity and differ only in the request path and page
            // title passed in.
            case 1:
                // 最新收藏
                YouMoreListActivity.start(fragment.getActivity(), "/you_new_fav", "最新收藏");
                break;
            case 2:
                // 最新播放
                YouMoreListActivity.start(fragment.getActivity(), "/you_new_play", "最新播放");
                break;
            case 3:
                // 最新下载
                YouMoreListActivity.start(fragment.getActivity(), "/you_new_down", "最新下载");
                break;
            case 4:
                // 订阅更新
                YouMoreSubActivity.start(fragment.getActivity());
                break;
            case 5:
                // 我的空间
                if (!CommonUtils.checkVersionRequirement(fragment.getActivity(), "请先登录", 0)) {
                    return;
                }
                // Opens the current user's own home page, using the id, name and avatar that
                // AppState holds for this context.
                YouHomePageActivity.start(fragment.getActivity(),
                        AppState.getUid(fragment.getContext()),
                        AppState.getUsername(fragment.getContext()),
                        AppState.getUserInfo(fragment.getContext()).getCdn_avatar());
                break;
            case 6:
                // 我的下载
                if (!CommonUtils.checkVersionRequirement(fragment.getActivity(), "请先登录", 0)) {
                    return;
                }
                fragment.startActivity(new Intent(fragment.getContext(), DownloadActivity.class));
                break;
            default:
                break;
        }
    }
}
