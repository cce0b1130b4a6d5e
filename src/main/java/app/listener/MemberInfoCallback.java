/*
 * Takes the member screen's user-info reply: on success it stores the reply app-wide and then
 * refreshes the expiry date; on failure it only logs.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.homeui.MemberActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

public class MemberInfoCallback extends ProgressObserver<UserInfoBean> {

    public final MemberActivity activity;

    public MemberInfoCallback(MemberActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean data) {
        AppState.setUserInfo(activity.getApplicationContext(), data);
        // Called after the store, so any read of the stored info during the refresh gets the new
        // value.
        MemberActivity.refreshExpireDate(activity);
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
    }
}
