/*
 * Fills the sub-collect fragment's adapter from a list response. When refresh is true the rows are
 * replaced; when it is false they are appended. A batch of exactly 30 keeps load-more open, and
 * any other size ends it. A refresh success, or any failure, posts a task 500 ms later that stops
 * the refresh spinner and resets the shoot refresh header.
 */
package app.listener2;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.YouMoreListItemBean;
import com.zq.huolient.longvideo.YouSubCollectFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class SubCollectListCallback extends ProgressObserver<BaseListBean<YouMoreListItemBean>> {
    public final YouSubCollectFragment fragment;
    /**
     * Set for each request: true replaces the list, false appends another page.
     */
    public final boolean refresh;

    public SubCollectListCallback(YouSubCollectFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<YouMoreListItemBean> bean) {
        // Clear and notify first, so no rows from the previous load survive the refresh.
        if (refresh) {
            fragment.adapter.getData().clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.getData().addAll(bean.getList());
            fragment.adapter.notifyDataSetChanged();
            AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new SubCollectStopRefreshTask(this), 500);
        } else {
            fragment.adapter.addData(bean.getList());
        }
        // For example, 30 rows lead to loadMoreComplete, while 29 or 0 rows lead to
        // loadMoreEnd(false).
        if (bean.getList().size() == 30) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
        // This task is posted on failure in both modes, before the footer is set to failed.
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new SubCollectStopRefreshRetryTask(this), 500);
        fragment.adapter.loadMoreFail();
    }
}
