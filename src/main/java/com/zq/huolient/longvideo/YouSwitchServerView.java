/*
 * Lists the available hosts and marks the one equal to currentHost with a "当前" label and a grey
 * background. Construction runs initView, which calls the parent setup and then onRefreshClick.
 * onRefreshClick fetches the host list only once getContentView has built the adapter over the
 * hosts list. Row clicks go to a listener object given this view, which can read the select
 * listener and current host through the static getters.
 */
package com.zq.huolient.longvideo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.YouHostListItemBean;

import app.api.ApiClient;
import app.listener2.HostListCallback;
import app.listener2.YouServerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class YouSwitchServerView extends RefreshView {
    public RecyclerView recyclerView;

    public YouSwitchServerView(Context context) {
        super(context);
        initView(context);
    }

    public YouSwitchServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Static accessors let code holding only the view read the registered listener and the current
     * host.
     */
    public static ServerSelectListener getListener(YouSwitchServerView view) {
        return view.listener;
    }

    public static String getCurrentHost(YouSwitchServerView view) {
        return view.currentHost;
    }

    /**
     * Receives the host string chosen from the list.
     */
    public interface ServerSelectListener {
        public void onServerSelected(String newHost);
    }

    public List<YouHostListItemBean> hosts = new ArrayList<YouHostListItemBean>();
    public ServerListAdapter adapter;
    public ServerSelectListener listener;
    public String currentHost;

    public class ServerListAdapter extends BaseQuickAdapter<YouHostListItemBean, BaseViewHolder> {
        /**
         * -1 means no row is selected. Setting a position redraws every row.
         */
        public int selectedPosition = -1;

        public ServerListAdapter(Context context, List<YouHostListItemBean> items, int layout) {
            super(layout, items);
        }

        public int getSelectedPosition() { return selectedPosition; }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            this.notifyDataSetChanged();
        }

        @Override
        public void convert(final BaseViewHolder helper, final YouHostListItemBean item) {
            final int pos = helper.getAdapterPosition();
            View container = helper.getView(R.id.container);
            TextView title = helper.getView(R.id.pay_user);
            TextView subTitle = helper.getView(R.id.income);
            TextView operateView = helper.getView(R.id.switch_server);
            title.setText(item.getTitle());
            subTitle.setText(item.getCpu());
            // Each item's host must be non-null. When currentHost is null, every row shows "切换"
            // with a transparent background.
            if (item.getHost().equals(currentHost)) {
                operateView.setText("当前");
                container.setBackgroundColor(Color.LTGRAY);
            } else {
                operateView.setText("切换");
                container.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public View getContentView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over the hosts list itself.
        adapter = new ServerListAdapter(getContext(), hosts, R.layout.popup_switch_server_item);
        adapter.setOnItemClickListener(new YouServerItemClickListener(this));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Before getContentView has run, this only stores the host. Afterwards it redraws every row so
     * the "当前" label moves to the new host.
     */
    public void setCurrentHost(String cur) {
        this.currentHost = cur;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ServerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefreshClick() {
        // Skips the fetch until getContentView has created the adapter.
        if (adapter == null) {
            return;
        }

        // The callback gets the application context and this view.
        ApiClient.fetchYouHostList(getContext().getApplicationContext(),
                new HostListCallback(this, getContext().getApplicationContext()));
    }

    @Override
    public void initView(Context context) {
        // The parent setup runs before the first fetch is attempted.
        super.initView(context);
        this.onRefreshClick();
    }
}
