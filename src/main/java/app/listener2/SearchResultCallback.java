/*
 * Adds a page of search results to the old search result fragment. On success it stores the
 * returned paging params through the fragment's static setter, appends the videos, posts a 500 ms
 * stop-refresh task and opens or ends load-more according to is_end. On failure it posts
 * SearchRefreshStopTask and marks load-more failed.
 */
package app.listener2;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.beans.YouListBean;
import com.zq.huolient.longvideo.YouSearchResultFragmentOld;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class SearchResultCallback extends ProgressObserver<YouListBean> {
    public final YouSearchResultFragmentOld fragment;

    public SearchResultCallback(YouSearchResultFragmentOld fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(YouListBean bean) {
        YouSearchResultFragmentOld.setPageParams(fragment, bean.getParams());
        // Results are always appended; this callback never clears the adapter.
        fragment.adapter.addData(bean.getVideo_list());
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new SearchRefreshFinishTask(this), 500);
        // An is_end of "0" keeps load-more open; any other value ends paging.
        if (bean.getIs_end().equals("0")) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
        AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new SearchRefreshStopTask(this), 500);
        fragment.adapter.loadMoreFail();
    }
}
