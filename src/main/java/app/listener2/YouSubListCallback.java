/*
 * Fills YouMoreNewSubFragment's adapter with one page of subscription items and sets the load-more
 * state from the page size. refresh is fixed for each instance.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.YouSubItemBean;
import com.zq.huolient.longvideo.YouMoreNewSubFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Applies a page of sub items. Refresh replaces the list; otherwise the page is appended.
 */
public class YouSubListCallback extends ProgressObserver<BaseListBean<YouSubItemBean>> {
    public final YouMoreNewSubFragment fragment;
    public final boolean refresh;

    public YouSubListCallback(YouMoreNewSubFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<YouSubItemBean> data) {
        if (refresh) {
            // The list is cleared and notified before addAll, so the adapter drops the old rows
            // first. The second notify then draws the new page.
            fragment.adapter.getData().clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.getData().addAll(data.getList());
            fragment.adapter.notifyDataSetChanged();
            // The stop runs 500 ms later, so the indicator stays visible at least that long.
            AppUtils.postTarget(fragment.refreshView).postDelayed(new SubListRefreshStopOnSuccess(this), 500);
        } else {
            fragment.adapter.addData(data.getList());
        }
        // a full page of 30 means more items may follow
        if (data.getList().size() == 30) {
            fragment.adapter.loadMoreComplete();
        } else {
            // Example: a page of 12 items ends loading, while exactly 30 keeps it open. So a final
            // page of exactly 30 leads to one more request, which returns fewer and ends it.
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        // Posted on failed refreshes and failed page loads alike.
        AppUtils.postTarget(fragment.refreshView).postDelayed(new SubListRefreshStopOnError(this), 500);
        // The load-more footer is marked failed even when the failed call was a refresh.
        fragment.adapter.loadMoreFail();
    }
}
