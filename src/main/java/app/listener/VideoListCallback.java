/*
 * Applies a page of videos to a video list fragment in the same way as the session callback. A
 * refresh replaces every row and posts a stop of the refresh spinner and animation after 500ms; a
 * load-more appends instead. Paging continues only after a full page. On failure it logs the
 * error, posts the same delayed stop and marks load-more as failed.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.HotVideoListItemBean;
import com.zq.huolient.homeui.BaseVideoListFragment;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

public class VideoListCallback extends ProgressObserver<BaseListBean<HotVideoListItemBean>> {

    /** 标记本次页面载入是否为下拉刷新 **/
    public final boolean refresh;
    public final BaseVideoListFragment fragment;

    public VideoListCallback(BaseVideoListFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<HotVideoListItemBean> t) {
        // 下拉刷新时先清空列表，再填入新数据
        if (refresh) {
            fragment.adapter.getData().clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.getData().addAll(t.getList());
            fragment.adapter.notifyDataSetChanged();
            AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new VideoLoadSuccessStopper(this), 500);
        } else {
            fragment.adapter.addData(t.getList());
        }
        // With PAGE_SIZE at 30, a page of 30 keeps load-more armed, and a page of 29 or fewer ends
        // it.
        if (t.getList().size() == AppState.PAGE_SIZE) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "applog");
        // The stop is posted on failure for load-more requests as well as for refreshes.
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new VideoLoadErrorStopper(this), 500);
        fragment.adapter.loadMoreFail();
    }

}
