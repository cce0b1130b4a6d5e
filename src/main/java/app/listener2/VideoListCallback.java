/*
 * Replaces a video list fragment's rows with a fresh response and sets what the page shows. On
 * success it picks the content or empty view, stores the paging params, swaps the adapter data and
 * opens or ends load-more according to is_end. On failure it shows the error view when the refresh
 * view is visible. Either path posts a task 500 ms later that stops the swipe spinner and resets
 * the shoot refresh header.
 */
package app.listener2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zq.huolient.beans.YouListBean;
import com.zq.huolient.longvideo.BaseYouVideoListFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class VideoListCallback extends ProgressObserver<YouListBean> {

    public final BaseYouVideoListFragment fragment;

    public VideoListCallback(BaseYouVideoListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(YouListBean bean) {
        if (fragment.isRefreshVisible()) {
            // Content is shown when there are videos or when the fragment has no empty text set.
            // So an empty list with no empty text still shows the content view rather than the
            // empty state.
            if ((bean.getVideo_list() != null && bean.getVideo_list().size() > 0) || TextUtils.isEmpty(fragment.getEmptyText())) {
                fragment.refreshView.showContent();
            } else {
                fragment.refreshView.showEmpty(fragment.getEmptyText());
            }
        }
        // The paging params are overwritten on every success.
        fragment.pageParams = bean.getParams();
        // Clear, notify, then add: old rows go first, and a null video list leaves the adapter
        // empty.
        fragment.adapter.getData().clear();
        fragment.adapter.notifyDataSetChanged();
        if (bean.getVideo_list() != null) fragment.adapter.getData().addAll(bean.getVideo_list());
        fragment.adapter.notifyDataSetChanged();
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new VideoListRefreshTask(this), 500);
        // An is_end of "0" keeps load-more enabled; any other value ends it.
        if (bean.getIs_end().equals("0")) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // Unlike ChannelListCallback, this shows the error view whenever the refresh view is
        // visible, even when rows are already listed.
        if (fragment.isRefreshVisible()) {
            fragment.refreshView.showError();
        } else {
            fragment.refreshView.showContent();
        }
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new VideoListStopRefreshTask(this), 500);
        fragment.adapter.loadMoreFail();
    }
}
