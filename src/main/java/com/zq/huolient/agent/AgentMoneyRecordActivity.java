/*
 * Income record list built on AgentBaseActivity. Pages come from fetchIncomeList through
 * IncomeListCallback, and an income-state request is sent on create. Tapping a row goes through
 * IncomeItemClickListener, which holds the activity, and showIncomeDetail opens a bottom popup
 * with the channel, the percentage and the amount. The popup is built once, but its fields are
 * refreshed on every opening.
 */
package com.zq.huolient.agent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.IncomeListItemBean;

import app.core.main.agent.IncomeItemClickListener;
import app.core.main.agent.IncomeListCallback;
import app.core.main.agent.IncomeStateCallback;
import app.api.ApiClient;
import app.common.ui.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AgentMoneyRecordActivity extends AgentBaseActivity {

    public Dialog detailDialog;
    public TextView channelView;
    public TextView percentageView;
    public TextView moneyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Of the record screens shown, only this one makes the rmb view visible.
        findViewById(R.id.rmb).setVisibility(View.VISIBLE);
        titleView.setText("");

        loadIncomeState();
    }

    /**
     * The views are looked up once and kept in fields, so each call only rewrites their text for
     * the tapped bean before showing the dialog.
     */
    private void showIncomeDialog(IncomeListItemBean bean) {
        if (detailDialog == null) {
            detailDialog = CommonUtils.createBottomPopupDialog(this);
            View popupView = LayoutInflater.from(this).inflate(R.layout.agent_popup_money, null);

            channelView = popupView.findViewById(R.id.channel);
            percentageView = popupView.findViewById(R.id.percentage);
            moneyView = popupView.findViewById(R.id.money);

            popupView.findViewById(R.id.cancel).setOnClickListener(v -> {
                detailDialog.dismiss();
            });

            detailDialog.setContentView(popupView);
        }

        channelView.setText(bean.getFrom_username());
        percentageView.setText(bean.getPercent() + "%");
        // Concatenating with "" turns the price into text, and a null price becomes "null".
        moneyView.setText(bean.getPrice() + "");
        detailDialog.show();
    }

    private void loadIncomeState() {
        ApiClient.fetchIncomeState(getApplicationContext(), new IncomeStateCallback(this, getApplicationContext()));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        BaseQuickAdapter adapter = new AgentMoneyRecordAdapter(this, new ArrayList(), R.layout.agent_list_item);
        // Row taps go to IncomeItemClickListener, which holds this activity.
        adapter.setOnItemClickListener(new IncomeItemClickListener(this));
        adapter.setEmptyView(CommonUtils.createTipView(this, "没有收款记录"));
        return adapter;
    }

    @Override
    public int getMenuLayoutId() {
        return R.layout.agent_popup_service_menu;
    }

    @Override
    public void loadPage(boolean reset) {
        // 30 items per page; the next page follows the items already loaded
        String pageNumber = reset ? "1" : (adapter.getItemCount() / 30 + 1) + "";
        ApiClient.fetchIncomeList(getApplicationContext(), pageNumber, "30", new IncomeListCallback(this, getApplicationContext(), reset));
    }

    public static void showIncomeDetail(AgentMoneyRecordActivity activity, IncomeListItemBean bean) {
        activity.showIncomeDialog(bean);
    }

    public static class AgentMoneyRecordAdapter extends BaseQuickAdapter<IncomeListItemBean, BaseViewHolder> {

        public AgentMoneyRecordAdapter(Context context, List<IncomeListItemBean> dataList, int layoutId) {
            super(layoutId, dataList);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, IncomeListItemBean bean) {
            TextView payUser = viewHolder.getView(R.id.pay_user);
            payUser.setText(bean.getUsername());

            TextView income = viewHolder.getView(R.id.income);
            income.setText(bean.getIncome() + "");

            TextView time = viewHolder.getView(R.id.time);
            time.setText(bean.getCreate_at());
        }
    }

}
