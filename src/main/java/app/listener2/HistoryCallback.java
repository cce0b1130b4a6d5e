/*
 * Handles a batch of search-history items for the history fragment: a refresh replaces the
 * adapter's list and stops the pull-to-refresh header half a second later, otherwise items are
 * appended. The batch size then decides whether load-more stays open. Failures log, stop the
 * header after the same delay and mark load-more failed.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.YouSearchHistoryItemBean;
import com.zq.huolient.longvideo.YouSearchHistoryFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class HistoryCallback extends ProgressObserver<BaseListBean<YouSearchHistoryItemBean>> {
    public final YouSearchHistoryFragment historyFragment;
    public final boolean refresh;

    public HistoryCallback(YouSearchHistoryFragment historyFragment, Context context, boolean refresh) {
        super(context);
        this.historyFragment = historyFragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<YouSearchHistoryItemBean> bean) {
        if (refresh) {//if refresh
            historyFragment.adapter.getData().clear();
            historyFragment.adapter.notifyDataSetChanged();
            historyFragment.adapter.getData().addAll(bean.getList());
            historyFragment.adapter.notifyDataSetChanged();
            AppUtils.postTarget(historyFragment.shootRefreshView).postDelayed(new HistoryRefreshStopTask(this), 500);

        } else {
            historyFragment.adapter.addData(bean.getList());
        }
        // Exactly 30 items keeps load-more available; any other count, such as 12 or 0, ends
        // paging.
        if (bean.getList().size() == 30) {
            historyFragment.adapter.loadMoreComplete();
        } else {
            historyFragment.adapter.loadMoreEnd(false);
        }

    }


    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        AppUtils.postTarget(historyFragment.shootRefreshView).postDelayed(new HistoryLoadStopTask(this), 500);
        historyFragment.adapter.loadMoreFail();
    }

}
