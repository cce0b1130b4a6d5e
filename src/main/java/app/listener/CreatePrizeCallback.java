/*
 * Handles the server's prize draw for LotteryActivity: the drawn prize id is looked up in the
 * activity's prize list and the pie view turns to that position, or the spin is cancelled.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.PrizeCreateBean;
import com.zq.huolient.homeui.LotteryActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class CreatePrizeCallback extends ProgressObserver<PrizeCreateBean> {

    public final LotteryActivity activity;

    public CreatePrizeCallback(LotteryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PrizeCreateBean data) {
        // The wheel turns to the sector of the prize the server drew; LotteryPieListener shows it.
        int index = -1;
        if (activity.prizeList != null) {
            // Example: list ids [a, b, c] with drawn id b stops at i = 1, so the wheel rotates to
            // index 1.
            for (int i = 0; i < activity.prizeList.getList().size(); i++) {
                if (activity.prizeList.getList().get(i).getId().equals(data.getId())) {
                    index = i;
                    break;
                }
            }
        }
        // No list or no matching id: spinning is cleared and the wheel does not move.
        if (index < 0) {
            LotteryActivity.setSpinning(activity, false);
            return;
        }
        LotteryActivity.getPieView(activity).rotateTo(index);
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
        LotteryActivity.setSpinning(activity, false);
    }
}
