/*
 * Applies one page of results to a BaseYouListFragment. A refresh replaces the adapter data and
 * stops the pull-to-refresh animation 500 ms later; otherwise the page is appended. The page size
 * decides whether load-more stays open. Failure logs, schedules the same kind of stop, and marks
 * load-more as failed.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.YouListItemBean;
import com.zq.huolient.longvideo.BaseYouListFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class ListCallback extends ProgressObserver<BaseListBean<YouListItemBean>> {
    public final BaseYouListFragment fragment;
    /**
     * True replaces the list with this page; false appends the page to what is already shown.
     */
    public final boolean refresh;

    public ListCallback(BaseYouListFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<YouListItemBean> data) {
        if (refresh) {
            // The list is cleared and notified before addAll, so it is drawn empty once and then
            // refilled with the new page.
            fragment.adapter.getData().clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.getData().addAll(data.getList());
            fragment.adapter.notifyDataSetChanged();

            // Posted with a 500 ms delay through the shoot refresh view; the runnable turns off
            // the swipe spinner and resets that view.
            AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new ListRefreshStopOnSuccess(this), 500);
        } else {
            fragment.adapter.addData(data.getList());
        }
        // a full page of 30 means more items may follow
        if (data.getList().size() == 30) {
            // Only a page of exactly 30 keeps paging open. For example, 12 items, an empty page or
            // 31 items all reach loadMoreEnd(false) below.
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        // The error path uses its own runnable, which does the same stop and reset as the success
        // path.
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new ListRefreshStopOnError(this), 500);
        fragment.adapter.loadMoreFail();
    }
}
