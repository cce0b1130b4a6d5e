/*
 * Lists the agent's past withdrawals page by page on the AgentBaseActivity list screen. onCreate
 * sets the titles, shows the currency marker and requests the withdrawal state. The base class
 * calls loadPage to fill the list and createAdapter to build it, and uses getMenuLayoutId for its
 * popup menu. Each page request goes through ApiClient with a WithdrawListCallback, which is told
 * whether this load is a refresh.
 */
package com.zq.huolient.agent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.WithdrawListItemBean;

import shared.main.core.agent.WithdrawListCallback;
import shared.main.core.agent.WithdrawStateCallback;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AgentWithdrawRecordActivity extends AgentBaseActivity {

    public Dialog popupDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // titleView is supplied by AgentBaseActivity, so super.onCreate must run first for it to
        // exist.
        titleView.setText("");

        ((TextView)findViewById(R.id.sub_title_left)).setText("");
        ((TextView)findViewById(R.id.sub_title_right)).setText("");

        ((TextView)findViewById(R.id.list_title1)).setText("");
        ((TextView)findViewById(R.id.list_title2)).setText("");
        ((TextView)findViewById(R.id.list_title3)).setText("");

        findViewById(R.id.rmb).setVisibility(View.VISIBLE);
        loadWithdrawState();
    }

    private void loadWithdrawState() {
        // Runs once per onCreate, separately from the paged list loads.
        ApiClient.fetchWithdrawState(getApplicationContext()
                , new WithdrawStateCallback(this, getApplicationContext()));
    }

    @Override
    public void loadPage(boolean refresh) {
        // Page numbers are sent as strings.
        String pageNo = "";
        if(refresh){
            pageNo = "1";
        }else{
            // next page number from the loaded item count, 30 items per page
            pageNo = AppUtils.stringBuilder("").append((adapter.getItemCount()/30) + 1).toString();
        }
        // The page size "30" must match the divisor 30 used to compute the next page. For example,
        // 60 loaded items gives 60/30+1 = 3; with integer division, 45 items gives page 2.
        ApiClient.fetchWithdrawList(getApplicationContext(), pageNo, "30"
                , new WithdrawListCallback(this, getApplicationContext(), refresh));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with an empty list; rows arrive through the list callback. The tip view appears
        // while there are no records.
        BaseQuickAdapter adapter = new AgentWithdrawRecordAdapter(this
                , new ArrayList<WithdrawListItemBean>()
                , R.layout.agent_list_item);
        adapter.setEmptyView(CommonUtils.createTipView(this, "没有提现记录"));
        return adapter;
    }

    @Override
    public int getMenuLayoutId(){
        return R.layout.agent_popup_service_menu;
    }

    /**
     * Binds one withdrawal per row: the zfb account, the amount and the creation time.
     */
    public static class AgentWithdrawRecordAdapter extends BaseQuickAdapter<WithdrawListItemBean, BaseViewHolder> {

        public AgentWithdrawRecordAdapter(Context context, List<WithdrawListItemBean> data, int layoutResId) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, WithdrawListItemBean item) {

            TextView tw = (TextView) helper.getView(R.id.pay_user);
            tw.setText(item.getZfb());

            tw = (TextView) helper.getView(R.id.income);
            // The amount goes through a string builder, so a numeric getMoney value is shown in
            // its default string form.
            tw.setText(AppUtils.stringBuilder("").append(item.getMoney()).toString());

            tw = (TextView) helper.getView(R.id.time);
            tw.setText(item.getCreate_at());
        }
    }
}
