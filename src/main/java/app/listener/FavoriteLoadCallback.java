/*
 * Applies one page of favorite videos returned by a request. The rows are appended to the
 * activity's favorite adapter, and the adapter's load-more state is set from the page size. On
 * failure the error is logged and the load is marked as failed.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.HotVideoListItemBean;
import com.zq.huolient.homeui.MyFavoriteActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

public class FavoriteLoadCallback extends ProgressObserver<BaseListBean<HotVideoListItemBean>> {

    public final MyFavoriteActivity activity;

    public FavoriteLoadCallback(MyFavoriteActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseListBean<HotVideoListItemBean> t) {
        MyFavoriteActivity.getFavoriteAdapter(activity).addData(t.getList());
        // A full page of 30 means more rows may follow, so load-more stays active; a page of 12
        // ends paging.
        if (t.getList().size() == AppState.PAGE_SIZE) {
            MyFavoriteActivity.getFavoriteAdapter(activity).loadMoreComplete();
        } else {
            MyFavoriteActivity.getFavoriteAdapter(activity).loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "applog");
        MyFavoriteActivity.getFavoriteAdapter(activity).loadMoreFail();
    }

}
