/*
 * Invite record list built on AgentBaseActivity. Pages come from fetchInviteList through
 * InviteListCallback, and a separate invite-state request is sent on create. Each row shows the
 * invitee's username, the inviting username and the creation time, and the popup menu uses the
 * service-only layout.
 */
package com.zq.huolient.agent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.InviteListItemBean;

import app.core.main.agent.InviteListCallback;
import app.core.main.agent.InviteStateCallback;
import app.api.ApiClient;
import app.common.ui.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AgentInviteRecordActivity extends AgentBaseActivity {

    public Dialog inviteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("");

        ((TextView) findViewById(R.id.sub_title_left)).setText("");
        ((TextView) findViewById(R.id.sub_title_right)).setText("");
        ((TextView) findViewById(R.id.list_title1)).setText("");
        ((TextView) findViewById(R.id.list_title2)).setText("");
        ((TextView) findViewById(R.id.list_title3)).setText("");
        // Runs after super.onCreate has already asked for the first list page, so the state
        // request is sent second.
        loadInviteState();
    }

    private void loadInviteState() {
        ApiClient.fetchInviteState(getApplicationContext(), new InviteStateCallback(this, getApplicationContext()));
    }

    @Override
    public void loadPage(boolean reset) {
        // 30 items per page; the next page follows the items already loaded
        String pageNumber = reset ? "1" : (adapter.getItemCount() / 30 + 1) + "";
        ApiClient.fetchInviteList(getApplicationContext(), pageNumber, "30", new InviteListCallback(this, getApplicationContext(), reset));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with an empty list, so the tip view shows until rows arrive.
        BaseQuickAdapter adapter = new AgentInviteRecordAdapter(this, new ArrayList(), R.layout.agent_list_item);
        adapter.setEmptyView(CommonUtils.createTipView(this, "没有邀请记录"));
        return adapter;
    }

    @Override
    public int getMenuLayoutId() {
        return R.layout.agent_popup_service_menu;
    }

    public static class AgentInviteRecordAdapter extends BaseQuickAdapter<InviteListItemBean, BaseViewHolder> {

        public AgentInviteRecordAdapter(Context context, List<InviteListItemBean> dataList, int layoutId) {
            super(layoutId, dataList);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, InviteListItemBean bean) {
            // Fills the row columns with the username, the from_username and the creation time.
            TextView payUser = viewHolder.getView(R.id.pay_user);
            payUser.setText(bean.getUsername());

            TextView income = viewHolder.getView(R.id.income);
            income.setText(bean.getFrom_username());

            TextView time = viewHolder.getView(R.id.time);
            time.setText(bean.getCreate_at());
        }

    }

}
