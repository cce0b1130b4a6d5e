/*
 * Replaces the video list fragment's adapter contents with each response and saves the response
 * params in fragment.pageParams. On success it schedules YouVideoListRefreshRunnable, and on
 * failure YouVideoListRetryRefreshRunnable, each 500 ms later on the target AppUtils.postTarget
 * returns for the shoot refresh view. Failure also logs and marks load-more as failed.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.YouListBean;
import com.zq.huolient.longvideo.BaseYouMoreVideoListFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class YouVideoListCallback extends ProgressObserver<YouListBean> {
    public final BaseYouMoreVideoListFragment fragment;

    public YouVideoListCallback(BaseYouMoreVideoListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(YouListBean bean) {
        fragment.pageParams = bean.getParams();
        // Unlike YouListCallback, which appends, this drops all earlier rows first.
        fragment.adapter.getData().clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.adapter.getData().addAll(bean.getVideo_list());
        fragment.adapter.notifyDataSetChanged();
        // 延迟关闭刷新布局
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new YouVideoListRefreshRunnable(this), 500);
        // An is_end of "0" keeps load-more open.
        if (bean.getIs_end().equals("0")) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new YouVideoListRetryRefreshRunnable(this), 500);
        fragment.adapter.loadMoreFail();
    }
}
