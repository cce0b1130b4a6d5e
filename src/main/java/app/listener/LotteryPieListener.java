/*
 * Ends a lottery spin: spinning is cleared, then the prize at the wheel's stop index is taken from
 * the activity's list and shown.
 */
package app.listener;

import com.zq.huolient.base.PieView;
import com.zq.huolient.beans.PrizeItemBean;
import com.zq.huolient.homeui.LotteryActivity;

public class LotteryPieListener implements PieView.RotateListener {

    public final LotteryActivity activity;

    public LotteryPieListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRotateEnd(int index) {
        LotteryActivity.setSpinning(activity, false);
        // The index must be a valid position in prizeList, the same list CreatePrizeCallback
        // searched.
        PrizeItemBean prize = activity.prizeList.getList().get(index);
        LotteryActivity.showPrizeResultFor(activity, prize);
    }
}
