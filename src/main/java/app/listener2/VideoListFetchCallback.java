/*
 * Appends a further page to a video list fragment. On success it stores the new paging params,
 * adds the videos to the adapter, posts a 500 ms task that stops the refresh indicators, and opens
 * or ends load-more according to is_end. On failure it posts the retry stop task and marks
 * load-more failed.
 */
package app.listener2;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.beans.YouListBean;
import com.zq.huolient.longvideo.BaseYouVideoListFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class VideoListFetchCallback extends ProgressObserver<YouListBean> {

    public final BaseYouVideoListFragment fragment;

    public VideoListFetchCallback(BaseYouVideoListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(YouListBean bean) {
        fragment.pageParams = bean.getParams();
        // The new rows follow the current ones; nothing is cleared here, unlike in
        // VideoListCallback.
        fragment.adapter.addData(bean.getVideo_list());
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new VideoListFetchStopTask(this), 500);
        // An is_end of "0" calls loadMoreComplete so another page can be requested; any other
        // value calls loadMoreEnd(false).
        if (bean.getIs_end().equals("0")) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new VideoListFetchStopRetryTask(this), 500);
        fragment.adapter.loadMoreFail();
    }
}
