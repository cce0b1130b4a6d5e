/*
 * Replaces the channel fragment's video list with a freshly loaded page and updates how the page
 * looks. On success it picks the content or empty view, stores the channel info and paging params
 * on the fragment, swaps the adapter rows and tells the adapter whether more pages exist. On
 * failure it shows the error view only when nothing is listed. Both paths post a task 500 ms later
 * that ends the swipe spinner and resets the shoot refresh header.
 */
package app.listener2;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.beans.YouChannelListBean;
import com.zq.huolient.longvideo.YouChannelFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class ChannelListCallback extends ProgressObserver<YouChannelListBean> {
    public final YouChannelFragment fragment;

    public ChannelListCallback(YouChannelFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(YouChannelListBean bean) {
        // The content/empty choice runs only while the fragment's refresh view is visible;
        // otherwise the rows are filled and that view is not touched.
        if (fragment.isRefreshVisible()) {
            if (bean.getVideo_list() != null && bean.getVideo_list().size() > 0) {
                fragment.refreshView.showContent();
            } else {
                fragment.refreshView.showEmpty(fragment.getEmptyText());
            }
        }
        // Overwrites any channel info and params kept from earlier responses.
        fragment.channelInfo = bean.getChannel_info();
        fragment.pageParams = bean.getParams();
        // Clear and notify before adding, so no stale rows survive a reload; a null video list
        // leaves the adapter empty.
        fragment.adapter.getData().clear();
        fragment.adapter.notifyDataSetChanged();
        if (bean.getVideo_list() != null) fragment.adapter.getData().addAll(bean.getVideo_list());
        fragment.adapter.notifyDataSetChanged();
        // ChannelRefreshStopTask runs 500 ms later to stop the spinner and reset the header.
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new ChannelRefreshStopTask(this), 500);
        // An is_end of "0" keeps load-more open; any other value calls loadMoreEnd and ends
        // paging.
        if (bean.getIs_end().equals("0")) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
        // The error view appears only when the refresh view is visible and the adapter has no
        // items, as when a first load fails; when rows are already shown, the content stays.
        if (fragment.isRefreshVisible() && fragment.adapter.getItemCount() <= 0) {
            fragment.refreshView.showError();
        } else {
            fragment.refreshView.showContent();
        }
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new ChannelRefreshStopRetryTask(this), 500);
        // Puts the adapter's load-more footer into its failed state.
        fragment.adapter.loadMoreFail();
    }
}
