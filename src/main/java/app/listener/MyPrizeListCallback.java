/*
 * Receives the my-prize list for the lottery screen and hands its inner list straight to the
 * activity; a failed request is logged and nothing is shown.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.MyPrizeListBean;
import com.zq.huolient.homeui.LotteryActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class MyPrizeListCallback extends ProgressObserver<MyPrizeListBean> {

    public final LotteryActivity activity;

    public MyPrizeListCallback(LotteryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyPrizeListBean data) {
        // getList() is passed as is, so a null list reaches showMyPrizesFor unchanged.
        LotteryActivity.showMyPrizesFor(activity, data.getList());
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
    }
}
