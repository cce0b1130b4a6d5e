/*
 * Handles the result of a collect request made from a more-list fragment: success shows a fixed
 * toast text, and failure only logs the throwable and message.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.BaseYouMoreListFragment;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;
import app.util.AppUtils;

public class MoreCollectCallback extends ProgressObserver<Object> {
    public final BaseYouMoreListFragment fragment;

    /**
     * The context goes to ProgressObserver; the fragment is stored in the public final field.
     */
    public MoreCollectCallback(BaseYouMoreListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtil.show("收藏成功");
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
