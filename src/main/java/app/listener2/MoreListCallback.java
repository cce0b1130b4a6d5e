/*
 * Applies one page of results to a BaseYouMoreListFragment. A refresh swaps in the page as the new
 * data and stops the pull animation 500 ms later; otherwise the page is appended. A full page
 * keeps load-more open. Failure logs, schedules the stop, and marks load-more as failed.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.YouMoreListItemBean;
import com.zq.huolient.longvideo.BaseYouMoreListFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class MoreListCallback extends ProgressObserver<BaseListBean<YouMoreListItemBean>> {
    public final BaseYouMoreListFragment fragment;
    /**
     * True replaces the shown list, false appends to it.
     */
    public final boolean refresh;

    public MoreListCallback(BaseYouMoreListFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<YouMoreListItemBean> data) {
        if (refresh) {
            // setNewData replaces the whole list in one call rather than clearing and adding in
            // separate steps.
            fragment.adapter.setNewData(data.getList());
            AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new MoreListRefreshStopOnSuccess(this), 500);
        } else {
            fragment.adapter.addData(data.getList());
        }
        // a full page of 30 means more items may follow
        if (data.getList().size() == 30) {
            // Exactly 30 items keeps paging open. For example, 7 items ends it with
            // loadMoreEnd(false), and so do 0 or 31.
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new MoreListRefreshStopOnError(this), 500);
        fragment.adapter.loadMoreFail();
    }
}
