/*
 * Replaces the old search fragment's result list with each response and stores the response params
 * through the fragment's static setter. Success and failure each schedule a runnable 500 ms later
 * that stops the refresh spinner and resets the shoot view. Failure also logs and marks load-more
 * as failed.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.YouListBean;
import com.zq.huolient.longvideo.YouSearchResultFragmentOld;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class YouSearchResultCallback extends ProgressObserver<YouListBean> {

    public final YouSearchResultFragmentOld searchFragment;

    public YouSearchResultCallback(YouSearchResultFragmentOld searchFragment, Context context) {
        super(context);
        this.searchFragment = searchFragment;
    }
    @Override
    public void onSuccess(YouListBean bean) {
        YouSearchResultFragmentOld.setPageParams(searchFragment, bean.getParams());
        // Each success discards earlier results, unlike the appending video list callback.
        this.searchFragment.adapter.getData().clear();
        this.searchFragment.adapter.notifyDataSetChanged();
        this.searchFragment.adapter.getData().addAll(bean.getVideo_list());
        this.searchFragment.adapter.notifyDataSetChanged();
        // 延迟关闭刷新布局
        AppUtils.postTarget(this.searchFragment.shootRefreshView).postDelayed(new YouSearchRefreshRunnable(this), 500);
        // A non-null is_end of "0" keeps load-more open; anything else ends it.
        if (bean.getIs_end().equals("0")) {
            this.searchFragment.adapter.loadMoreComplete();
        } else {
            this.searchFragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        AppUtils.postTarget(this.searchFragment.shootRefreshView).postDelayed(new YouSearchRetryRefreshRunnable(this), 500);
        this.searchFragment.adapter.loadMoreFail();
    }
}
