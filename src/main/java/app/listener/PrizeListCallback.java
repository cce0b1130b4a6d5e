/*
 * Loads the lottery wheel. On success the whole prize list is stored on the activity and the prize
 * names become the pie view's sectors. On failure the wheel keeps whatever items it already had.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.PrizeItemBean;
import com.zq.huolient.beans.PrizeListBean;
import com.zq.huolient.homeui.LotteryActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PrizeListCallback extends ProgressObserver<PrizeListBean> {

    public final LotteryActivity activity;

    public PrizeListCallback(LotteryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PrizeListBean data) {
        // Stored before the wheel is filled, so the list that a sector index points into is
        // already in place when the sectors appear.
        LotteryActivity.setPrizeList(activity, data);
        // One wheel sector per prize, in list order, so a sector index is a list index.
        List<String> names = new ArrayList<>();
        for (PrizeItemBean item : data.getList()) {
            names.add(item.getName());
        }
        LotteryActivity.getPieView(activity).setItems(names);
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
    }
}
