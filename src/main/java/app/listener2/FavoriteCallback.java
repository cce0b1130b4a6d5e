/*
 * Receives the result of a request whose payload is ignored. Success shows a fixed toast; failure
 * logs the throwable and message under the "devtag" tag.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.YouMoreListFragment;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;
import app.util.AppUtils;

public class FavoriteCallback extends ProgressObserver<Object> {
    public final YouMoreListFragment fragment;

    public FavoriteCallback(YouMoreListFragment fragment, Context context) {
        // The context goes only to ProgressObserver.
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtil.show("收藏成功");
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "devtag");
    }
}
