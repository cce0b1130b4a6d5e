/*
 * Applies one page of subscriptions to YouSubSubFragment's adapter. The refreshing flag is fixed
 * per request. When set, the page replaces the list and the refresh header stops 500 ms later;
 * otherwise the page is appended. On failure the callback logs, resets the header after the same
 * delay and marks load-more as failed, whatever kind of request it was.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.YouSubItemBean;
import com.zq.huolient.longvideo.YouSubSubFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class SubListCallback extends ProgressObserver<BaseListBean<YouSubItemBean>> {

    public final YouSubSubFragment fragment;
    public final boolean refreshing;

    public SubListCallback(YouSubSubFragment fragment, Context context, boolean refreshing) {
        super(context);
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(BaseListBean<YouSubItemBean> bean) {
        // Example: a refresh that returns 12 items leaves exactly those 12 and calls
        // loadMoreEnd(false). A load-more that returns 30 appends them and calls loadMoreComplete.
        if (refreshing) {
            // 刷新
            fragment.adapter.getData().clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.getData().addAll(bean.getList());
            fragment.adapter.notifyDataSetChanged();
            AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new RefreshStopTask(this), 500);
        } else {
            // 加载更多
            fragment.adapter.addData(bean.getList());
        }
        // 30 items is a full page. Only exactly 30 calls loadMoreComplete(); any other count calls
        // loadMoreEnd(false).
        if (bean.getList().size() == 30) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new RefreshResetTask(this), 500);
        fragment.adapter.loadMoreFail();
    }
}
