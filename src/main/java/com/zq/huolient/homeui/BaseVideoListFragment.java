/*
 * Abstract fragment showing a paged three-column video grid backed by a list kept in AppState.
 * Subclasses supply a list type and a URL. onCreateView wires the adapter, load-more, item-click
 * and pull-refresh listeners, each given this fragment, and onViewCreated starts the first
 * loadData. loadData picks a page number and asks ApiClient for 30 items, handing the result to a
 * VideoListCallback built with the refresh flag. adapter stays null until onCreateView runs, so
 * loadData returns early before then.
 */
package com.zq.huolient.homeui;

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
import com.zq.huolient.base.SpaceItemDecoration;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.globalstatic.BaseFragment;

import app.adapter.LoadMoreViewIds;
import app.state.AppState;
import app.listener.VideoLoadMoreListener;
import app.listener.VideoItemClickListener;
import app.listener.VideoRefreshListener;
import app.listener.VideoListCallback;
import app.api.ApiClient;
import app.common.ui.DensityUtil;

/**
 * 生命周期：onAttach()[绑定activity]—>onCreate()[需要清理的...]—>
 * onCreateView()[setContentView]—onActivityCreated()—>onStart()—>onResume()—
 * >onPause()—>onStop()—>onDestroyView()—>onDestroy()—>onDetach()
 */
public abstract class BaseVideoListFragment extends BaseFragment {
    public static final float PULL_RATIO = 0.3f;
    public static final int FIRST_PAGE = 1;
    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    public SuperSwipeRefreshLayout refreshLayout;
    public ShootRefreshView shootRefreshView;


    /**
     * Static entry that asks the given fragment for its next page, the same as calling
     * loadData(false).
     */
    public static void loadMore(BaseVideoListFragment fragment) {

        fragment.loadData(false);
    }

    private View createRefreshHeader() {

        // Inflated without a parent; the refresh layout attaches it as its header, and
        // shootRefreshView keeps a handle to the header's animated view.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = headerView.findViewById(R.id.shoot_view);
        return headerView;
    }


    private void loadInitialData() {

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

        // resultCode is read as bit flags. Bit 0 redraws the grid and bit 1 forwards the result to
        // the host MainActivity. For example, 3 does both, while 2 only forwards.
        if ((resultCode & 1) == 1) {
            adapter.notifyDataSetChanged();
        }
        if ((resultCode & 2) == 2) {
            // The cast requires the host activity to be MainActivity; any other host throws
            // ClassCastException.
            MainActivity activity = (MainActivity) getActivity();
            activity.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        recyclerView = view.findViewById(R.id.hot_grid_view);
        // 设置item之间的间隔
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtil.dp2px(getContext(), 2.0f));
        recyclerView.addItemDecoration(decoration);

        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        // The adapter shares the AppState list stored under getListType(), so data placed there
        // for that type shows in this grid.
        adapter = new VideoListAdapter(getContext(), AppState.getListOfType(getListType()), R.layout.hot_grid_item);
        // 设置加载更多的动画
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new VideoLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new VideoItemClickListener(this));

        recyclerView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        refreshLayout.setHeaderView(createRefreshHeader());
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new VideoRefreshListener(this));

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return false;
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so adapter is already set; false asks for the page after those
        // already counted.
        loadData(false);
    }

    public abstract String getListUrl();

    public abstract int getListType();

    public void loadData(final boolean isRefresh) {

        if (adapter == null) {
            return;
        }
        if (isRefresh) {
            // A refresh first ends any pending load-more state on the adapter before page 1 is
            // requested.
            adapter.loadMoreComplete();
        }
        // A refresh always requests page 1. Otherwise the page is one past those AppState counts
        // for this type: for example, 2 counted pages gives page "3". Page and page size are sent
        // as strings.
        int activePage = isRefresh ? FIRST_PAGE : AppState.countPagesOfType(getListType()) + 1;
        String currentPage = "" + activePage;
        ApiClient.fetchHotVideoList(getAppContext(), getListUrl(), currentPage, "30", new VideoListCallback(this, this.getAppContext(), isRefresh));
    }
}
