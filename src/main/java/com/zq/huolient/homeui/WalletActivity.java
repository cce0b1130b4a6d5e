/*
 * Shows the signed-in user's balance, with links to customer service, feedback, withdrawal and
 * gift records, withdrawal and charging. The balance is taken from stored user info when the
 * screen is created, and a fresh user-info fetch starts on every resume.
 */
package com.zq.huolient.homeui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentWithdrawRecordActivity;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.huolient.interact.PersonalWithdrawActivity;
import com.zq.huolient.interact.ReceivedGiftRecordActivity;

import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.listener.WalletUserInfoCallback;
import app.state.AppState;
import app.util.AppUtils;

public class WalletActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity);
        setWhiteStatusBar();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.personal_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setBackNavigation();

        UserInfoBean userInfo = AppState.getUserInfo(getApplicationContext());
        // Without stored user info there is no balance to show, so the screen shows a toast and
        // closes before any view is bound.
        if (userInfo == null) {
            showShortToast("目前遇到一点小问题，我们会尽快解决");
            finish();
            return;
        }

        ((TextView) findViewById(R.id.income)).setText(AppState.getUserInfo(getApplicationContext()).getMoney());

        findViewById(R.id.customer_service).setOnClickListener(v -> CommonUtils.openCustomerServiceChat(this));
        findViewById(R.id.suggestion).setOnClickListener(v -> CommonUtils.openFeedbackChat(this));
        findViewById(R.id.withdraw_detail).setOnClickListener(v -> AppUtils.startActivity(this, AgentWithdrawRecordActivity.class));
        findViewById(R.id.receive_detail).setOnClickListener(v -> AppUtils.startActivity(this, ReceivedGiftRecordActivity.class));
        findViewById(R.id.withdraw).setOnClickListener(v -> AppUtils.startActivity(this, PersonalWithdrawActivity.class));
        // Charging is opened by an implicit intent with an action string rather than a class
        // reference, so a matching intent filter must exist or startActivity throws.
        findViewById(R.id.charge).setOnClickListener(v -> startActivity(new Intent("com.zq.huolient.interact.ChargeActivity")));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching again here means that returning from the withdraw or charge screens starts a
        // new request; the callback is given this activity to act on the result.
        loadWalletInfo();
    }

    public void loadWalletInfo() {
        ApiClient.fetchUserInfo(this, new WalletUserInfoCallback(this, getApplicationContext()));
    }
}
