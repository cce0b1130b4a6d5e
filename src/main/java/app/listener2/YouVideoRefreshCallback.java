/*
 * Handles the first or reloaded page of YouVideoListView. Success shows the content state,
 * replaces the list, stores the paging params and sets the load-more footer. Failure shows the
 * error view only when the list is empty. Both paths post a runnable that stops the refresh
 * indicator after 500 ms.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.YouListBean;
import com.zq.huolient.longvideo.YouVideoListView;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class YouVideoRefreshCallback extends ProgressObserver<YouListBean> {
    public final YouVideoListView view;

    public YouVideoRefreshCallback(YouVideoListView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(YouListBean result) {
        view.showContent();
        view.pageParams = result.getParams();
        // setNewData replaces the whole list, unlike addData in the load-more handler.
        view.adapter.setNewData(result.getVideo_list());
        AppUtils.postTarget(view.shootRefreshView).postDelayed(new YouVideoRefreshStopOnSuccess(this), 500);
        // Only an is_end of "0" takes the loadMoreComplete() branch. Any other value goes to
        // loadMoreEnd(false), and a null is_end throws.
        if (result.getIs_end().equals("0")) {
            view.adapter.loadMoreComplete();
        } else {
            view.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // The error view appears only when nothing is listed, so earlier items stay visible after
        // a failed load.
        if (view.adapter.getItemCount() <= 0) {
            view.showError();
        }
        AppUtils.logError("onError: e:", e, " msg:", msg, "devtag");
        AppUtils.postTarget(view.shootRefreshView).postDelayed(new YouVideoRefreshStopOnError(this), 500);
        // The footer is marked failed even though this call was a refresh.
        view.adapter.loadMoreFail();
    }
}
