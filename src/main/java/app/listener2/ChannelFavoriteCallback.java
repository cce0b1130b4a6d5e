/*
 * Handles the reply to a favorite request made from the channel fragment: success shows a toast,
 * failure is only logged, and the fragment itself is left unchanged.
 */
package app.listener2;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.longvideo.YouChannelFragment;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;

public class ChannelFavoriteCallback extends ProgressObserver<Object> {
    public final YouChannelFragment fragment;

    public ChannelFavoriteCallback(YouChannelFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object bean) {
        ToastUtil.show("收藏成功");
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // No message reaches the user on failure; the log line is the only trace.
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
