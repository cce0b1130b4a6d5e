/*
 * Handles one load-more page for YouVideoListView. It stores the paging params, appends the
 * videos, schedules the refresh indicator to stop and sets the load-more footer from is_end.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.YouListBean;
import com.zq.huolient.longvideo.YouVideoListView;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Same flow as YouVideoRefreshCallback, except the page is appended and showContent is not
 * called. On failure no error view is shown.
 */
public class YouVideoLoadMoreCallback extends ProgressObserver<YouListBean> {
    public final YouVideoListView view;

    public YouVideoLoadMoreCallback(YouVideoListView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(YouListBean result) {
        // Overwritten on every successful page, so the view holds the params of the latest
        // response. A failure leaves the previous params in place.
        view.pageParams = result.getParams();
        view.adapter.addData(result.getVideo_list());
        AppUtils.postTarget(view.shootRefreshView).postDelayed(new YouVideoLoadMoreStopOnSuccess(this), 500);
        // "0" keeps loading open and any other value ends it. A missing is_end throws here.
        if (result.getIs_end().equals("0")) {
            view.adapter.loadMoreComplete();
        } else {
            view.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "devtag");
        AppUtils.postTarget(view.shootRefreshView).postDelayed(new YouVideoLoadMoreStopOnError(this), 500);
        view.adapter.loadMoreFail();
    }
}
