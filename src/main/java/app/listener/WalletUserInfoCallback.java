/*
 * Fetches the wallet's user info. Success saves it app-wide and writes its money value into the
 * income text view. Failure is logged, and the income text keeps its previous value.
 */
package app.listener;

import android.content.Context;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.homeui.WalletActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

public class WalletUserInfoCallback extends ProgressObserver<UserInfoBean> {

    public final WalletActivity activity;

    public WalletUserInfoCallback(WalletActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean data) {
        // The app-wide copy is updated before the income view, which is looked up by id on every
        // reply.
        AppState.setUserInfo(activity.getApplicationContext(), data);
        ((TextView) activity.findViewById(R.id.income)).setText(data.getMoney());
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
    }
}
