/*
 * Stores fresh user info from the server in AppState and shows its balance on ChargeActivity. On
 * failure only a log line is written, and the old balance stays on screen.
 */
package app.main.core.callbacks;

import android.content.Context;

import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.interact.ChargeActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

/**
 * The balance comes from the server, so after a payment the user info is fetched again.
 */
public class PayInfoCallback extends ProgressObserver<UserInfoBean> {

    public final ChargeActivity activity;

    public PayInfoCallback(ChargeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean data) {
        AppState.setUserInfo(activity.getApplicationContext(), data);
        // Example: a huo_bi of 120 shows as "120个".
        activity.balanceView.setText(data.getHuo_bi() + "个");
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
    }
}
