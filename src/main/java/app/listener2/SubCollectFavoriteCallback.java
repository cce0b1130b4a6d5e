/*
 * Handles the reply to a favorite request made from the sub-collect fragment: success shows a
 * toast and failure is only logged. Neither path changes the fragment.
 */
package app.listener2;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.longvideo.YouSubCollectFragment;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;

public class SubCollectFavoriteCallback extends ProgressObserver<Object> {
    public final YouSubCollectFragment fragment;

    public SubCollectFavoriteCallback(YouSubCollectFragment fragment, Context context) {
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
