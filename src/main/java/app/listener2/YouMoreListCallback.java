/*
 * Applies one page of the more-list response to the fragment's adapter. A refresh replaces the
 * data, a load-more appends it, and the page size decides whether more loading is allowed.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.YouMoreListItemBean;
import com.zq.huolient.longvideo.YouMoreListFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class YouMoreListCallback extends ProgressObserver<BaseListBean<YouMoreListItemBean>> {
    public final YouMoreListFragment fragment;
    public final boolean refresh;

    public YouMoreListCallback(YouMoreListFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<YouMoreListItemBean> result) {
        if (refresh) {
            // setNewData replaces all rows. The refresh animation is stopped 500 ms later by a
            // runnable posted through refreshView.
            fragment.adapter.setNewData(result.getList());
            AppUtils.postTarget(fragment.refreshView).postDelayed(new YouMoreListRefreshStopOnSuccess(this), 500);
        } else {
            // Load-more pages are appended after the existing rows.
            fragment.adapter.addData(result.getList());
        }

        // Only exactly 30 items takes the loadMoreComplete() branch. 29 or 31 items go to
        // loadMoreEnd(false), and a null list throws here.
        if (result.getList().size() == 30) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "devtag");
        // On failure the refresh view is stopped after the same 500 ms delay, whether the request
        // was a refresh or a page load. The adapter is then told that loading more failed.
        AppUtils.postTarget(fragment.refreshView).postDelayed(new YouMoreListRefreshStopOnError(this), 500);
        fragment.adapter.loadMoreFail();
    }
}
