/*
 * Applies one page of users from the server to a BaseUserListActivity's adapter. It then settles
 * the refresh and load-more indicators, on success and on failure alike, so that neither the pull
 * header nor the load-more footer is left spinning.
 */
package app.main.core.callbacks;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.HomeInfoBean;
import com.zq.huolient.interact.BaseUserListActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

/**
 * One page of users; reset replaces the rows, otherwise the page is appended.
 */
public class UserListCallback extends ProgressObserver<BaseListBean<HomeInfoBean>> {

    public final BaseUserListActivity activity;
    public final boolean reset;

    public UserListCallback(BaseUserListActivity activity, Context context, boolean reset) {
        super(context);
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onSuccess(BaseListBean<HomeInfoBean> bean) {
        if (reset) {
            activity.adapter.setNewData(bean.getList());
        } else {
            activity.adapter.addData(bean.getList());
        }
        // A page of exactly PAGE_SIZE rows may have more after it, so loading stays open; any
        // other size, an empty page included, marks the end. A last page of exactly PAGE_SIZE rows
        // therefore costs one more request, which comes back short.
        if (bean.getList().size() == AppState.PAGE_SIZE) {
            activity.adapter.loadMoreComplete();
        } else {
            activity.adapter.loadMoreEnd(false);
        }
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.shootView.reset();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.shootView.reset();
        activity.adapter.loadMoreFail();
    }
}
