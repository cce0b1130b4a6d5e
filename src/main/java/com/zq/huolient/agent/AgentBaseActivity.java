/*
 * Base screen for paged agent record lists: a toolbar, a RecyclerView fed by a BaseQuickAdapter
 * that the subclass supplies, a pull-to-refresh layout with an animated header, and a bottom popup
 * menu. Subclasses provide the adapter, the menu layout and loadPage. onCreate wires the adapter's
 * load-more listener and the pull-refresh listener, both holding this activity, and then requests
 * the first page. Results come back through the static showPage and showPageFailed, which update
 * the adapter and stop both refresh indicators.
 */
package com.zq.huolient.agent;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.globalstatic.BaseActivity;

import app.adapter.LoadMoreViewIds;
import app.state.AppState;
import app.core.main.agent.LoadMoreListener;
import app.core.main.agent.PullRefreshListener;
import app.common.ui.CommonUtils;
import com.gyf.barlibrary.ImmersionBar;

public abstract class AgentBaseActivity extends BaseActivity {

    public static final float DRAG_RATE = .3f;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public ShootRefreshView shootRefreshView;
    public SuperSwipeRefreshLayout refreshLayout;
    public View headerView, footerView;
    public TextView titleView;

    public Dialog menuDialog;

    /**
     * Static bridge to the private loadMore, for objects that hold the activity. It always asks
     * with reset false, so the rows that come back are appended.
     */
    public static void loadNextPage(AgentBaseActivity activity) {
        activity.loadMore();
    }

    /**
     * Inflated without a parent. The ShootRefreshView is kept in a field because stopRefresh
     * resets it. onCreate installs this header before the first loadPage, so the field is set
     * before any result can arrive.
     */
    private View createHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = headView.findViewById(R.id.shoot_view);
        return headView;
    }

    private void loadMore() {
        loadPage(false);
    }

    /**
     * Contract: fetch a page and report it through showPage or showPageFailed. When reset is true,
     * start from the first page and replace the rows.
     */
    public abstract void loadPage(boolean reset);

    /** Shows a loaded page: reset replaces the rows, otherwise it is appended; a short page ends loading. */
    public static void showPage(AgentBaseActivity activity, List list, boolean reset) {
        if (reset) {
            activity.adapter.setNewData(list);
        } else {
            activity.adapter.addData(list);
        }
        // A full page keeps load-more enabled. Any shorter page, including an empty one, ends
        // paging with the end view left visible, because false means the view is not hidden.
        if (list.size() == AppState.PAGE_SIZE) {
            activity.adapter.loadMoreComplete();
        } else {
            activity.adapter.loadMoreEnd(false);
        }
        stopRefresh(activity);
    }

    /**
     * Stops both indicators first, then switches the adapter's footer to its failed state.
     */
    public static void showPageFailed(AgentBaseActivity activity) {
        stopRefresh(activity);
        activity.adapter.loadMoreFail();
    }

    /**
     * Called on success and on failure alike. Without it the pull header would keep its refreshing
     * state and animation.
     */
    private static void stopRefresh(AgentBaseActivity activity) {
        activity.refreshLayout.setRefreshing(false);
        activity.shootRefreshView.reset();
    }

    /**
     * Returns quietly if called before onCreate has assigned the list.
     */
    public void scrollToTop() {
        if (recyclerView == null)
            return;
        recyclerView.smoothScrollToPosition(0);
    }

    public abstract BaseQuickAdapter createAdapter();

    public abstract int getMenuLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This layout is shared by every subclass, and they look up ids such as sub_title_left and
        // list_title1 in it.
        setContentView(R.layout.agent_money_record_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.mipmap.back_white);
        setBackNavigation();

        titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setTextColor(Color.WHITE);

        recyclerView = findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter is fully configured before it is attached. A preload number of 5 asks for
        // the next page while five items are still below the visible end.
        adapter = createAdapter();
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(5);
        // The RecyclerView is passed so the adapter can follow its scrolling to trigger load-more.
        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);

        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setHeaderView(createHeaderView());
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new PullRefreshListener(this));


        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.title)
                .statusBarDarkFont(true, 0.2F)
                .navigationBarColorInt(0x0fffffff)
                .init();

        // Starts with reset false. With an empty list, the page formula in the subclasses gives
        // page 1, for example 0/30+1 = 1.
        loadPage(false);
    }

    /**
     * No-op hook, called from the popup's add_channel entry. AgentChannelActivity overrides it.
     */
    public void onAddChannel() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_agent_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.toolbar_download) {
            showMenuPopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Built once and then reused. The add_channel and customer_service entries are optional
     * because each subclass's menu layout may leave them out, but every menu layout must contain a
     * cancel view or the listener call throws.
     */
    private void showMenuPopup() {
        if (menuDialog == null) {
            menuDialog = CommonUtils.createBottomPopupDialog(this);
            View popupView = LayoutInflater.from(this).inflate(getMenuLayoutId(), null);
            View add_channel = popupView.findViewById(R.id.add_channel);
            if (add_channel != null)
                add_channel.setOnClickListener(v -> {
                    onAddChannel();
                    menuDialog.dismiss();
                });

            View service = popupView.findViewById(R.id.customer_service);
            if (service != null)
                service.setOnClickListener(v -> {
                    CommonUtils.openCustomerServiceChat(this);
                    menuDialog.dismiss();
                });

            popupView.findViewById(R.id.cancel).setOnClickListener(v -> {
                menuDialog.dismiss();
            });
            menuDialog.setContentView(popupView);
        }
        menuDialog.show();
    }

}
