/*
 * Shows a two-column grid of items for one channel and list type, backed by a list held in
 * AppState and filled page by page through ApiClient. onCreateView binds the adapter to AppState's
 * list for getListType() and wires load-more, item-click and pull-refresh listeners that each
 * receive this fragment. onViewCreated then starts the first fetch. Every fetch goes through
 * loadData, which picks the page and passes the refresh flag to a ListCallback, so loadData does
 * nothing until onCreateView has run.
 */
package com.zq.huolient.longvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zq.huolient.R;
import com.zq.huolient.base.MyGridLayoutManager;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.homeui.MainActivity;

import app.adapter.LoadMoreViewIds;
import app.state.AppState;
import app.listener2.BaseYouItemClickListener;
import app.listener2.BaseYouLoadMoreListener;
import app.listener2.BaseYouRefreshListener;
import app.listener2.ListCallback;
import app.api.ApiClient;

public abstract class BaseYouListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public YouListAdapter adapter;

    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public ShootRefreshView shootRefreshView;
    public static final int REFRESH_FLAG = 1;
    public final static float PULL_RATIO = 0.3f;

    @Override
    public void scrollToTop() {
        // Returns quietly if onCreateView has not yet assigned the view.
        if (recyclerView == null) return;
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Example: resultCode 3 both redraws the rows and passes the result on, while resultCode 2
     * only passes it on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bit 1: list items changed, bit 2: forward the result to the activity
        if ((resultCode & REFRESH_FLAG) == REFRESH_FLAG) {
            adapter.notifyDataSetChanged();
        }

        // Forwarding casts the host to MainActivity, so bit 2 is only valid when this fragment
        // sits in that activity.
        if ((resultCode & 2) == 2) {
            ((MainActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hot, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 2));
        // The adapter is given the list AppState returns for this type, so its rows are whatever
        // that shared store holds.
        adapter = new YouListAdapter(getContext(),
                AppState.getListOfType(getListType()), R.layout.layout_downloaded_list_item_old);
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new BaseYouLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new BaseYouItemClickListener(this));

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new BaseYouRefreshListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = (ShootRefreshView) view.findViewById(R.id.shoot_view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The first load takes the append path, so the page requested depends on how many pages
        // AppState already counts for this type.
        loadFirstPage();
    }

    private void loadFirstPage() {
        loadData(false);
    }

    /**
     * Static entry for appending the next page, the same as loadData(false).
     */
    public static void loadMore(BaseYouListFragment fragment) {
        fragment.loadData(false);
    }

    /**
     * Sent as the channel id of every fetch.
     */
    public abstract String getChannelId();

    /**
     * Selects both the AppState list bound to the adapter and the page count used to pick the next
     * page.
     */
    public abstract int getListType();

    /**
     * On refresh, loadMoreComplete first ends any pending load-more state, and then page 1 is
     * requested.
     */
    public void loadData(boolean refresh) {
        if (adapter == null) return;
        if (refresh) {
            adapter.loadMoreComplete();
        }
        // Example: with 2 pages counted for this type, an append asks for page 3, with 30 rows per
        // page.
        String page = refresh ? "1" : String.valueOf(AppState.countPagesOfType(getListType()) + 1);
        ApiClient.fetchYouListGroup(getAppContext(), getChannelId(), page, "30",
                new ListCallback(this, getAppContext(), refresh));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return false;
    }

}
