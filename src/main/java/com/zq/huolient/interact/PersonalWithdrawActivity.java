/*
 * Fills in WithdrawBaseActivity's balance step. loadBalance requests the user info, and
 * BalanceCallback stores the reply in AppState and copies its money into the activity's balance
 * field and balance view. getWithdrawType gives the base class this screen's type, "1".
 */
package com.zq.huolient.interact;

import android.content.Context;

import com.zq.huolient.agent.WithdrawBaseActivity;
import com.zq.huolient.beans.UserInfoBean;

import app.api.ApiClient;
import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

/**
 * Withdraws the wallet's balance (the user's money) to the bound Alipay account.
 */
public class PersonalWithdrawActivity extends WithdrawBaseActivity {

    /**
     * Loads the current balance: the user info's money.
     */
    @Override
    public void loadBalance() {
        // Uses the application context, so the request does not hold the activity as its context;
        // the activity reaches the callback only through its field.
        ApiClient.fetchUserInfo(getApplicationContext(), new BalanceCallback(this, getApplicationContext()));
    }

    @Override
    public String getWithdrawType() {
        return "1";
    }

    public static class BalanceCallback extends ProgressObserver<UserInfoBean> {

        /**
         * Kept so onSuccess can write both the balance field and its view.
         */
        public final PersonalWithdrawActivity activity;

        public BalanceCallback(PersonalWithdrawActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(UserInfoBean data) {
            // The fetched info also replaces the stored user info, so later reads of it see this
            // money.
            AppState.setUserInfo(activity.getApplicationContext(), data);
            // The field and the shown text take the same string, unparsed.
            activity.balance = data.getMoney();
            activity.currentBalanceView.setText(data.getMoney());
        }

        @Override
        public void onFailure(Throwable e, String msg) {
            // On failure the balance field and view keep their earlier values.
            AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        }
    }
}
