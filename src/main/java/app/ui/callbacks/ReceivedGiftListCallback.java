/*
 * Loads received-gift records into the gift record screen's adapters. A refresh replaces the list
 * through setNewData and schedules ReceivedGiftResetRunnable after 500 ms, while a load-more
 * appends. Page size decides whether loading more stays enabled.
 */
package app.ui.callbacks;

import android.content.Context;
import android.os.Handler;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.ReceivedGiftItemBean;
import com.zq.huolient.interact.ReceivedGiftRecordActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class ReceivedGiftListCallback extends ProgressObserver<BaseListBean<ReceivedGiftItemBean>> {
    public final boolean refresh;
    public final ReceivedGiftRecordActivity activity;

    public ReceivedGiftListCallback(ReceivedGiftRecordActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<ReceivedGiftItemBean> bean) {
        if (refresh) {
            // The new data goes in through the gift adapter, while the notify and append calls go
            // to the list adapter.
            ReceivedGiftRecordActivity.getGiftAdapter(activity).setNewData(bean.getList());
            ReceivedGiftRecordActivity.getListAdapter(activity).notifyDataSetChanged();
            // new Handler() uses the calling thread's Looper, so this callback must run on a
            // thread that has one.
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new ReceivedGiftResetRunnable(this), 500L);
        } else {
            ReceivedGiftRecordActivity.getListAdapter(activity).addData(bean.getList());
        }

        // Exactly 30 items keeps load-more on; 29, for example, switches it off with
        // setEnableLoadMore(false).
        if (bean.getList().size() == 30) {
            ReceivedGiftRecordActivity.getListAdapter(activity).loadMoreComplete();
        } else {
            ReceivedGiftRecordActivity.getListAdapter(activity).setEnableLoadMore(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        // Failure shows the load error view in addition to logging; a failed refresh stops its spinner.
        ReceivedGiftRecordActivity.getListAdapter(activity).loadMoreFail();
        if (refresh) {
            new Handler().postDelayed(new ReceivedGiftResetRunnable(this), 500L);
        }
    }
}
