/*
 * Turns a pointer tap into one prize draw, using the activity's spinning flag as the guard.
 */
package app.listener;

import android.view.View;

import com.zq.huolient.homeui.LotteryActivity;

/**
 * A tap on the pointer draws a prize, unless the wheel is still turning.
 */
public class LotteryPointerClickListener implements View.OnClickListener {

    public final LotteryActivity activity;

    public LotteryPointerClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LotteryActivity.isSpinning(activity)) {
            return;
        }
        // Set before the draw starts, so a second tap in the meantime returns at the check above.
        LotteryActivity.setSpinning(activity, true);
        LotteryActivity.drawPrizeFor(activity);
    }
}
