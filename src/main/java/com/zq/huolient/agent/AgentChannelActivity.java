/*
 * Channel list screen built on AgentBaseActivity, with a popup that adds a sub-channel from a
 * phone number and a verification code. On create it picks up the code-resend countdown from
 * ResendTimer's static fields, which outlive this activity, and requests the channel state, which
 * the callback stores through setChannelState. Adding a channel is allowed only when that state
 * has a non-empty level other than "3"; otherwise a toast is shown. Static accessors let callback
 * objects reach the countdown, the code button and the state.
 */
package com.zq.huolient.agent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.ChannelListItemBean;
import com.zq.huolient.beans.ChannelStateBean;

import app.core.main.agent.AddChannelCallback;
import app.core.main.agent.ChannelCountDownTimer;
import app.core.main.agent.ChannelListCallback;
import app.core.main.agent.ChannelStateCallback;
import app.core.main.agent.VerifyCodeCallback;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.ResendTimer;

import java.util.ArrayList;
import java.util.List;

public class AgentChannelActivity extends AgentBaseActivity {

    public ChannelStateBean channelState;
    public Dialog addChannelDialog;
    public TextView codeButton;
    public ResendTimer countDownTimer;
    public EditText phoneInput, codeInput;
    /**
     * Minimum gap of 60,000 ms between verification code requests.
     */
    public static final long CODE_INTERVAL_MS = 60 * 1000L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("");

        ((TextView) findViewById(R.id.sub_title_left)).setText("");
        ((TextView) findViewById(R.id.sub_title_right)).setText("");
        ((TextView) findViewById(R.id.list_title1)).setText("");
        ((TextView) findViewById(R.id.list_title2)).setText("");
        ((TextView) findViewById(R.id.list_title3)).setText("");

        refreshCountDown();
        loadChannelState();
    }

    // Resumes a still running resend countdown, otherwise prepares a full one.
    private void refreshCountDown() {
        // Example: a last start 20 s ago leaves 60000 - 20000 = 40000 ms, so a 40-second timer
        // starts at once. On a first request, or once 60 s have passed, a full-length timer is
        // created but not started.
        if (!ResendTimer.isFirstRequest && ResendTimer.lastStartTime + CODE_INTERVAL_MS > System.currentTimeMillis()) {
            createCountDown(ResendTimer.lastStartTime + CODE_INTERVAL_MS - System.currentTimeMillis());
            countDownTimer.startCountdown(false);
        } else {
            createCountDown(CODE_INTERVAL_MS);
        }
    }

    private void sendVerifyCode() {
        // The phone number is read from the input at the moment of the tap, and the reply goes to
        // VerifyCodeCallback.
        ApiClient.sendVerifyCode(getApplicationContext(), "3", phoneInput.getText().toString(), new VerifyCodeCallback(this, getApplicationContext()));
    }

    private void loadChannelState() {
        ApiClient.fetchChannelState(getApplicationContext(), new ChannelStateCallback(this, getApplicationContext()));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        BaseQuickAdapter adapter = new AgentChannelRecordAdapter(this, new ArrayList(), R.layout.agent_list_item);
        adapter.setEmptyView(CommonUtils.createTipView(this, "没有渠道记录"));
        return adapter;
    }

    @Override
    public int getMenuLayoutId() {
        return R.layout.agent_popup_channel_menu;
    }

    @Override
    public void onAddChannel() {
        // A null state, meaning not yet loaded, or an empty level also leads to the toast below.
        if (channelState != null && !TextUtils.isEmpty(channelState.getLevel()) && !channelState.getLevel().equals("3")) {
            // Built once, so the phone and code fields keep their text between openings.
            if (addChannelDialog == null) {
                addChannelDialog = new Dialog(this, R.style.BottomPopupDialog);
                addChannelDialog.setCancelable(true);
                View popupView = LayoutInflater.from(this).inflate(R.layout.agent_popup_add_channel, null);

                phoneInput = popupView.findViewById(R.id.phone_number);
                codeInput = popupView.findViewById(R.id.verify_code);
                codeButton = popupView.findViewById(R.id.get_verify_code);
                codeButton.setOnClickListener(v -> {
                    sendVerifyCode();
                });

                popupView.findViewById(R.id.close).setOnClickListener(v -> {
                    addChannelDialog.dismiss();
                });

                popupView.findViewById(R.id.ok).setOnClickListener(v -> {
                    // The dialog closes right after the request is sent, whatever the result.
                    // AddChannelCallback handles the reply.
                    addChannel(phoneInput.getText().toString(), codeInput.getText().toString());
                    addChannelDialog.dismiss();
                });

                addChannelDialog.setContentView(popupView);
            }
            addChannelDialog.show();
            return;
        }
        showLongToast("二级渠道禁止发展");
    }

    @Override
    public void loadPage(boolean reset) {
        // 30 items per page; the next page follows the items already loaded
        String pageNumber = reset ? "1" : (adapter.getItemCount() / 30 + 1) + "";
        ApiClient.fetchChannelList(getApplicationContext(), pageNumber, "30", new ChannelListCallback(this, getApplicationContext(), reset));
    }

    /**
     * Fills the three columns of agent_list_item with the uid, the username and the creation time.
     */
    public static class AgentChannelRecordAdapter extends BaseQuickAdapter<ChannelListItemBean, BaseViewHolder> {

        public AgentChannelRecordAdapter(Context context, List<ChannelListItemBean> dataList, int layoutId) {
            super(layoutId, dataList);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, ChannelListItemBean bean) {
            TextView payUser = viewHolder.getView(R.id.pay_user);
            payUser.setText(bean.getUid());

            TextView income = viewHolder.getView(R.id.income);
            income.setText(bean.getUsername());

            TextView time = viewHolder.getView(R.id.time);
            time.setText(bean.getCreate_at());
        }
    }

    private void createCountDown(long millisInFuture) {
        // Ticks every 1000 ms. The duration is passed twice, as the timer length and as the fourth
        // constructor argument.
        countDownTimer = new ChannelCountDownTimer(this, millisInFuture, 1000, millisInFuture);
    }

    /**
     * Static accessors and a setter for callback objects; setChannelState returns the state it
     * stores.
     */
    public static ResendTimer getCountDownTimer(AgentChannelActivity channelActivity) {
        return channelActivity.countDownTimer;
    }

    public static void createCountDown(AgentChannelActivity activity, long millisInFuture) {
        activity.createCountDown(millisInFuture);
    }

    public static TextView getCodeButton(AgentChannelActivity channelActivity) {
        return channelActivity.codeButton;
    }

    public static ChannelStateBean setChannelState(AgentChannelActivity channelActivity, ChannelStateBean channelState) {
        return channelActivity.channelState = channelState;
    }

    private void addChannel(String phone, String code) {
        ApiClient.addAgentChannel(getApplicationContext(), phone, code, new AddChannelCallback(this, getApplicationContext()));
    }
}
