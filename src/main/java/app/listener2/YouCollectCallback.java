/*
 * Reports the result of a collect request for the video list fragment: success shows the toast
 * 收藏成功, and failure only writes the error and message to the log.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.BaseYouMoreVideoListFragment;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;
import app.util.AppUtils;

public class YouCollectCallback extends ProgressObserver<Object> {
    public final BaseYouMoreVideoListFragment fragment;

    public YouCollectCallback(BaseYouMoreVideoListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object t) {
        // The response body is not read.
        ToastUtil.show("收藏成功");
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
