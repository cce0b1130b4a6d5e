/*
 * Shows the user's search history as a paged list inside a SuperSwipeRefreshLayout with a custom
 * pull-down header. onCreateView wires the adapter's load-more view, the load-more, item-click and
 * pull-refresh listeners, and onViewCreated then asks for the first page. loadData picks the page,
 * using "1" on refresh or otherwise the count from AppState.countPages over the adapter's rows
 * plus one. It sends the request with HistoryCallback, which carries this fragment and the
 * isRefresh flag. onActivityResult reads bit flags in the result code.
 */
package com.zq.huolient.longvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.beans.YouSearchHistoryItemBean;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.homeui.MainActivity;

import app.adapter.LoadMoreViewIds;
import app.api.ApiClient;
import app.listener2.HistoryCallback;
import app.listener2.HistoryRefreshListener;
import app.listener2.SearchHistoryItemClickListener;
import app.listener2.SearchHistoryLoadMoreListener;
import app.state.AppState;

import java.util.List;

public class YouSearchHistoryFragment extends BaseFragment {
    public static final float PULL_RATIO = 0.3f;
    public SuperSwipeRefreshLayout refreshLayout;
    public ShootRefreshView shootRefreshView;
    public RecyclerView recyclerView;
    public YouSearchHistoryAdapter adapter;

    /**
     * Inflates the pull header and keeps its ShootRefreshView in a field so code outside this
     * method can reach it; it is called once per onCreateView.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = (ShootRefreshView) headerView.findViewById(R.id.shoot_view);
        return headerView;
    }

    /**
     * Static entry for the load-more listener; it always takes the non-refresh path, so it
     * requests the page after those already held.
     */
    public static void loadMore(YouSearchHistoryFragment fragment) {
        fragment.loadData(false);
    }

    private void loadFirstPage() {
        loadData(false);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Bit 0 of resultCode redraws the rows and bit 1 forwards the result to the host; a
        // resultCode of 3 does both. The host activity must be a MainActivity or the cast throws.
        if ((resultCode & 1) == 1) {
            adapter.notifyDataSetChanged();
        }
        if ((resultCode & 2) == 2) {
            MainActivity.class.cast(getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hot, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // No item list is supplied here, so the adapter starts with no rows.
        adapter = new YouSearchHistoryAdapter(getContext(), null, R.layout.you_search_hint_item);
        // The load-more footer, listener and preload setting from the adapter constructor together
        // drive paging as the list nears its end.
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new SearchHistoryLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        recyclerView.setAdapter(adapter);


        this.refreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setHeaderView(createHeaderView());
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new HistoryRefreshListener(this));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The first load waits until here because loadData returns early while the adapter is
        // still null.
        loadFirstPage();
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

    /**
     * With isRefresh true, any pending load-more state is ended first so the footer does not stay
     * in the loading state while page "1" is fetched.
     */
    public void loadData(boolean isRefresh) {
        if (adapter == null) {
            return;
        }
        if (isRefresh) adapter.loadMoreComplete();
        String page;
        if (isRefresh) {
            page = "1";
        } else {
            // The page is based on rows already held. For example, if countPages reports 2 for the
            // current data, page "3" is requested.
            page = "" + (AppState.countPages(adapter.getData()) + 1);
        }
        // Page and page size are both sent as strings.
        ApiClient.fetchYouSearchHistory(getAppContext(),
                page, "30", new HistoryCallback(this, getAppContext(), isRefresh));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public class YouSearchHistoryAdapter extends BaseQuickAdapter<YouSearchHistoryItemBean, BaseViewHolder> {
        public YouSearchHistoryAdapter(Context context, List<YouSearchHistoryItemBean> items, int item_layout) {
            super(item_layout, items);
            // Load-more is on from the start, and a preload number of 6 makes the library ask for
            // more when the list is scrolled to within 6 rows of its end.
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        /**
         * Every row gets the same hint icon, and the text comes from getWords.
         */
        @Override
        public void convert(BaseViewHolder helper, YouSearchHistoryItemBean item) {
            ((ImageView) helper.getView(R.id.type)).setImageResource(R.mipmap.search_hint_hint);
            ((TextView) helper.getView(R.id.words)).setText(item.getWords());
        }

    }

}
