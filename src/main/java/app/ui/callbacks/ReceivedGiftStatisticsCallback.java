/*
 * Shows received-gift statistics on the gift record screen: the total goes into total_income and
 * today's value into total_income_count. A failure only logs and leaves both views unchanged.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.ReceivedGiftStatisticsBean;
import com.zq.huolient.interact.ReceivedGiftRecordActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class ReceivedGiftStatisticsCallback extends ProgressObserver<ReceivedGiftStatisticsBean> {
    public final ReceivedGiftRecordActivity activity;

    public ReceivedGiftStatisticsCallback(ReceivedGiftRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Both views are found by id on each call, so the activity's layout must contain total_income
     * and total_income_count.
     */
    @Override
    public void onSuccess(ReceivedGiftStatisticsBean bean) {
        ((TextView)this.activity.findViewById(R.id.total_income)).setText(bean.getTotal());
        ((TextView)this.activity.findViewById(R.id.total_income_count)).setText(bean.getToday());
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
