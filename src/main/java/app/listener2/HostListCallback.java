/*
 * Fills the server-switch view's host list from a request. Success appends the hosts and shows the
 * content; failure logs the error and shows the error state.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.YouHostListItemBean;
import com.zq.huolient.longvideo.YouSwitchServerView;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class HostListCallback extends ProgressObserver<BaseListBean<YouHostListItemBean>> {
    public final YouSwitchServerView serverView;

    public HostListCallback(YouSwitchServerView serverView, Context context) {
        super(context);
        this.serverView = serverView;
    }

    @Override
    public void onSuccess(BaseListBean<YouHostListItemBean> result) {
        // addData appends, so a second successful response adds hosts after the existing ones
        // instead of replacing them.
        serverView.adapter.addData(result.getList());
        serverView.adapter.notifyDataSetChanged();
        serverView.showContent();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "devtag");
        serverView.showError();
    }
}
