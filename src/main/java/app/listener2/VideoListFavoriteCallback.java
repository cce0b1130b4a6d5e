/*
 * Handles the reply to a favorite request made from a video list fragment: success shows a toast,
 * failure writes a log entry, and the fragment's list stays as it is.
 */
package app.listener2;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.longvideo.BaseYouVideoListFragment;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;

public class VideoListFavoriteCallback extends ProgressObserver<Object> {
    public final BaseYouVideoListFragment fragment;

    public VideoListFavoriteCallback(BaseYouVideoListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object bean) {
        ToastUtil.show("收藏成功");
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
