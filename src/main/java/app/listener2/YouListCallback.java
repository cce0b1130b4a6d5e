/*
 * Appends each fetched page of videos to the video list fragment's adapter and stores the response
 * params in fragment.pageParams. Both outcomes schedule a runnable 500 ms later,
 * YouListRefreshRunnable or YouListRetryRefreshRunnable, that stops the swipe spinner and resets
 * the shoot refresh view.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.YouListBean;
import com.zq.huolient.longvideo.BaseYouMoreVideoListFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class YouListCallback extends ProgressObserver<YouListBean> {

    public final BaseYouMoreVideoListFragment fragment;

    public YouListCallback(BaseYouMoreVideoListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(YouListBean bean) {
        fragment.pageParams = bean.getParams();
        fragment.adapter.addData(bean.getVideo_list());
        // 延迟关闭刷新布局
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new YouListRefreshRunnable(this), 500);
        // is_end must be non-null: "0" keeps load-more open, and any other value ends it.
        if (bean.getIs_end().equals("0")) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new YouListRetryRefreshRunnable(this), 500);
        fragment.adapter.loadMoreFail();
    }
}
