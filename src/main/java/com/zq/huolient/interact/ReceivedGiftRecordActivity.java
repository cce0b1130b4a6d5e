/*
 * Lists gift income on the AgentBaseActivity list screen. onCreate sets the titles and asks once
 * for the totals, and the overrides createAdapter and loadPage supply the list and its pages.
 * loadPage asks for page 1 on reset and otherwise for the page after the items already held, 30
 * per page. The static accessors expose the adapter, the refresh layout and the refresh view to
 * code that holds this activity, such as the callbacks it creates.
 */
package com.zq.huolient.interact;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.agent.AgentBaseActivity;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.beans.ReceivedGiftItemBean;

import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.ui.callbacks.ReceivedGiftListCallback;
import app.ui.callbacks.ReceivedGiftStatisticsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift income of the wallet: totals on top, then the gifts received, 30 a page.
 */
public class ReceivedGiftRecordActivity extends AgentBaseActivity {

    /**
     * Both accessors return the one list adapter: refresh replaces its data, load-more appends.
     */
    public static BaseQuickAdapter getGiftAdapter(ReceivedGiftRecordActivity activity) {
        return activity.adapter;
    }

    public static BaseQuickAdapter getListAdapter(ReceivedGiftRecordActivity activity) {
        return activity.adapter;
    }

    public static SuperSwipeRefreshLayout getSwipeRefreshLayout(ReceivedGiftRecordActivity activity) {
        // Returns the field as it is; null if the base class has not set it yet.
        return activity.refreshLayout;
    }

    public static ShootRefreshView getShootRefreshView(ReceivedGiftRecordActivity activity) {
        return activity.shootRefreshView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This class never calls setContentView, so the findViewById calls below rely on
        // super.onCreate having set the layout first.
        super.onCreate(savedInstanceState);
        // Makes the rmb view visible on this screen.
        findViewById(R.id.rmb).setVisibility(View.VISIBLE);
        titleView.setText("收礼记录");

        ((TextView) findViewById(R.id.sub_title_left)).setText("总收入");
        ((TextView) findViewById(R.id.sub_title_right)).setText("今日收入");
        ((TextView) findViewById(R.id.list_title1)).setText("送礼用户");
        ((TextView) findViewById(R.id.list_title2)).setText("金额");
        ((TextView) findViewById(R.id.list_title3)).setText("时间");

        // The totals are requested only here, once per creation; paging the list goes through
        // loadPage.
        loadStatistics();
    }

    private void loadStatistics() {
        ApiClient.fetchReceivedGiftStats(getApplicationContext(), new ReceivedGiftStatisticsCallback(this, getApplicationContext()));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with an empty list, and the empty view shows the tip for as long as no records
        // are held.
        BaseQuickAdapter adapter = new ReceivedGiftAdapter(this, new ArrayList<>(), R.layout.agent_list_item);
        adapter.setEmptyView(CommonUtils.createTipView(this, "没有收礼记录"));
        return adapter;
    }

    @Override
    public int getMenuLayoutId() {
        // Gives the base class the service menu layout for its popup.
        return R.layout.agent_popup_service_menu;
    }

    @Override
    public void loadPage(boolean reset) {
        // 30 items per page; the next page follows the items already loaded
        String pageNumber = reset ? "1" : (adapter.getData().size() / 30 + 1) + "";
        // Worked example: with 60 items held the next page is 60 / 30 + 1 = 3; integer division
        // makes 65 items give page 3 as well. The callback also receives reset along with the
        // page.
        ApiClient.fetchReceivedGiftList(getApplicationContext(), pageNumber, "30", new ReceivedGiftListCallback(this, getApplicationContext(), reset));
    }

    public static class ReceivedGiftAdapter extends BaseQuickAdapter<ReceivedGiftItemBean, BaseViewHolder> {

        public ReceivedGiftAdapter(Context context, List<ReceivedGiftItemBean> dataList, int layoutId) {
            // Only the layout and the list go to the library; the context is not kept.
            super(layoutId, dataList);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, ReceivedGiftItemBean bean) {
            // Each row shows the giver's name, the amount and the time as text exactly as
            // received, with no formatting.
            TextView payUser = viewHolder.getView(R.id.pay_user);
            payUser.setText(bean.getUsername());

            TextView income = viewHolder.getView(R.id.income);
            income.setText(bean.getMoney());

            TextView time = viewHolder.getView(R.id.time);
            time.setText(bean.getCreate_at());
        }
    }
}
