/*
 * Agent home screen that shows the balance, the self share percentage and today's invite count,
 * and leads to the record, channel, terms and withdraw screens. onCreate wires the click targets
 * and sends two requests, one for vip-day exchange info and one for agent info. Their callbacks
 * write the results back through the static setVipDayInfo and updateAgentInfo. The menu and
 * account popups are built once and reused, while the exchange and VIP-end dialogs are created
 * anew each time. An exchange sends the typed text to fetchExpireDate, and showVipEnd displays the
 * end date that comes back.
 */
package com.zq.huolient.agent;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.AgentInfoBean;
import com.zq.huolient.beans.ExchangeVipDayBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.util.AppUtils;
import app.core.main.agent.AgentInfoCallback;
import app.core.main.agent.ExpireDateCallback;
import app.core.main.agent.VipDayCallback;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import com.gyf.barlibrary.ImmersionBar;

public class AgentCenterActivity extends BaseActivity implements View.OnClickListener {

    public Dialog menuDialog;
    public Dialog accountDialog;
    public TextView incomeView;
    public TextView incomeCountView;
    public TextView inviteCountView;
    /**
     * Set by showAgentInfo. It stays null until the agent-info result arrives, which is why
     * showAccountPopup checks it.
     */
    public AgentInfoBean agentInfo;
    public TextView incomeText;
    public TextView invitePercentView;
    public TextView channelPercentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agent_center_activity);

        ImmersionBar.with(this)
                .statusBarColor(R.color.weChatGreen)
                .navigationBarColorInt(Color.WHITE)
                .fitsSystemWindows(true)
                .init();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.mipmap.back_white);
        setBackNavigation();

        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("");
        title.setTextColor(Color.WHITE);

        // Each target goes through onClick, which dispatches on view id. sub_title_left and
        // sub_title_right lead to the same screens as the money and invite record entries.
        findViewById(R.id.agent_money_record).setOnClickListener(this::onClick);
        findViewById(R.id.agent_invite_record).setOnClickListener(this::onClick);
        findViewById(R.id.agent_channel_manage).setOnClickListener(this::onClick);
        findViewById(R.id.agent_my_account).setOnClickListener(this::onClick);
        findViewById(R.id.agent_law_term).setOnClickListener(this::onClick);
        findViewById(R.id.sub_title_left).setOnClickListener(this::onClick);
        findViewById(R.id.sub_title_right).setOnClickListener(this::onClick);

        incomeView = findViewById(R.id.income);
        // The balance view opens the account popup directly instead of going through onClick.
        incomeView.setOnClickListener(v -> showAccountPopup());
        incomeCountView = findViewById(R.id.income_count);
        inviteCountView = findViewById(R.id.invite_count);

        // The results of both requests come back through callback objects that hold this activity
        // and update it through the static methods below.
        requestVipDayInfo();
        requestAgentInfo();
    }


    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.menu:
                showMenu();
                break;
            case R.id.sub_title_left:
            case R.id.agent_money_record:
                AppUtils.startActivity(this, AgentMoneyRecordActivity.class);
                break;
            case R.id.sub_title_right:
            case R.id.agent_invite_record:
                AppUtils.startActivity(this, AgentInviteRecordActivity.class);
                break;
            case R.id.agent_channel_manage:
                AppUtils.startActivity(this, AgentChannelActivity.class);
                break;
            case R.id.agent_my_account:
                showExchangeDialog();
                break;
            case R.id.agent_law_term:
                AppUtils.startActivity(this, AgentTermsActivity.class);
                break;
        }
    }

    /**
     * The dialog and its listeners are created on the first call, and every later call only shows
     * the same dialog.
     */
    private void showMenu() {
        if (menuDialog == null) {
            menuDialog = CommonUtils.createBottomPopupDialog(this);
            View popupView = LayoutInflater.from(this).inflate(R.layout.agent_popup_menu_center, null);
            popupView.findViewById(R.id.withdraw_record).setOnClickListener(v -> {
                AppUtils.startActivity(this, AgentWithdrawRecordActivity.class);
                menuDialog.dismiss();
            });
            popupView.findViewById(R.id.agent_notes).setOnClickListener(v -> {
                AppUtils.startActivity(this, AgentNotesActivity.class);
                menuDialog.dismiss();
            });
            popupView.findViewById(R.id.cancel).setOnClickListener(v -> {
                menuDialog.dismiss();
            });
            menuDialog.setContentView(popupView);
        }
        menuDialog.show();
    }

    /**
     * Values from agentInfo are copied into the popup only when it is first built. Later showings
     * reuse the text set then, which stays empty if agentInfo was still null at that time.
     */
    private void showAccountPopup() {
        if (accountDialog == null) {
            accountDialog = CommonUtils.createBottomPopupDialog(this);
            View popupView = LayoutInflater.from(this).inflate(R.layout.agent_popup_my_account, null);

            incomeText = popupView.findViewById(R.id.income);
            invitePercentView = popupView.findViewById(R.id.invite_percent);
            channelPercentView = popupView.findViewById(R.id.channel_percent);

            if (agentInfo != null) {
                incomeText.setText(agentInfo.getBalance());
                invitePercentView.setText(agentInfo.getPercent_self() + "%");
                channelPercentView.setText(agentInfo.getPercent_channel() + "%");
            }

            popupView.findViewById(R.id.withdraw).setOnClickListener(v -> {
                accountDialog.dismiss();
                Intent intent = new Intent(AgentCenterActivity.this, AgentWithdrawActivity.class);
                startActivity(intent);
            });
            accountDialog.setContentView(popupView);
            // Adds 10 dp of horizontal padding on each side of the dialog window, converted to
            // pixels for the screen density.
            accountDialog.getWindow().getDecorView().setPadding(DensityUtil.dp2px(this, 10), 0, DensityUtil.dp2px(this, 10), 0);
        }
        accountDialog.show();
    }


    /**
     * The result reaches vipDayInfo through setVipDayInfo. Until then the exchange dialog shows 0.
     */
    private void requestVipDayInfo() {
        ApiClient.fetchExchangeVipDay(getApplicationContext(), new VipDayCallback(this, getApplicationContext()));
    }

    public ExchangeVipDayBean vipDayInfo;

    /**
     * A new dialog is built on each call, so the input starts empty every time. The emptiness
     * check uses trimmed text but the untrimmed text is sent: " 5 " passes and goes out as " 5 ".
     */
    private void showExchangeDialog() {
        final Dialog dialog = new Dialog(AgentCenterActivity.this, R.style.BottomPopupDialog);

        final View popupView = LayoutInflater.from(this).inflate(R.layout.popup_exchange_membership, null);
        final EditText edit = popupView.findViewById(R.id.edit);


        TextView duration = popupView.findViewById(R.id.duration);
        duration.setText("当前账户余额可兑换" + (vipDayInfo == null ? "0" : vipDayInfo.getDay()) + "");

        popupView.findViewById(R.id.ok).setOnClickListener(v -> {
            if (TextUtils.isEmpty(edit.getText().toString().trim()))
                showLongToast("兑换天数不能为空");
            else {
                String code = edit.getText().toString();
                exchangeVipDays(code);
                dialog.dismiss();
            }
        });

        dialog.setContentView(popupView);
        dialog.show();
    }

    private void requestAgentInfo() {
        ApiClient.fetchAgentInfo(getApplicationContext(), new AgentInfoCallback(this, getApplicationContext()));
    }

    /**
     * The text is passed unchanged, and the reply is handled by ExpireDateCallback.
     */
    private void exchangeVipDays(String code) {
        ApiClient.fetchExpireDate(getApplicationContext(), code, new ExpireDateCallback(this, getApplicationContext()));
    }

    /**
     * Static bridge so callback objects can reach the private dialog method.
     */
    public static void showVipEnd(AgentCenterActivity activity, String end_date) {
        activity.showVipEndDialog(end_date);
    }

    private void showVipEndDialog(String end_date) {
        final Dialog dialog = new Dialog(AgentCenterActivity.this, R.style.BottomPopupDialog);

        final View popupView = LayoutInflater.from(this).inflate(R.layout.popup_vip_end, null);
        TextView duration = popupView.findViewById(R.id.duration);
        // Concatenating with "" turns a null end_date into the text "null".
        duration.setText(end_date + "");
        popupView.findViewById(R.id.ok).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(popupView);
        dialog.show();
    }

    /**
     * Keeps the bean for the account popup. incomeCountView shows the self percentage with a
     * suffix, so 10 becomes "10%".
     */
    private void showAgentInfo(AgentInfoBean agentInfoBean) {
        agentInfo = agentInfoBean;
        incomeView.setText(agentInfo.getBalance());
        incomeCountView.setText(agentInfo.getPercent_self() + "%");
        inviteCountView.setText(agentInfoBean.getToday_invite_count());
    }

    public static void updateAgentInfo(AgentCenterActivity activity, AgentInfoBean agentInfo) {
        activity.showAgentInfo(agentInfo);
    }

    /**
     * Stores the bean and returns it.
     */
    public static ExchangeVipDayBean setVipDayInfo(AgentCenterActivity activity, ExchangeVipDayBean vipDayBean) {
        return activity.vipDayInfo = vipDayBean;
    }
}
