/*
 * Handles the result of a request whose success needs no data: success shows a fixed toast text,
 * and failure only logs the throwable and message under the "mamz" tag.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.YouVideoListView;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;
import app.util.AppUtils;

public class CollectCallback extends ProgressObserver<Object> {
    public final YouVideoListView listView;

    /**
     * The context goes to ProgressObserver; the list view is stored in the public final field
     * alongside it.
     */
    public CollectCallback(YouVideoListView listView, Context context) {
        super(context);
        this.listView = listView;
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
