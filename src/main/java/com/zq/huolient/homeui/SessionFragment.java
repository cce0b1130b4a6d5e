/*
 * A tab fragment that lists conversations, with pull-to-refresh, load-more paging and a search box
 * in MainActivity's top indicator. All loading goes through loadSessions: true requests page 1,
 * and false requests the page after those already in the adapter. SessionListCallback receives
 * each response along with the reload flag. Listener classes reach the fields and the paging call
 * through the static helpers. Every load is a no-op until onCreateView has built the adapter.
 */
package com.zq.huolient.homeui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.beans.SessionItemBean;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.interact.PersonalCenterActivity;

import app.adapter.LoadMoreViewIds;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.KeyboardUtils;
import app.listener.SessionEditorActionListener;
import app.listener.SessionItemClickListener;
import app.listener.SessionListCallback;
import app.listener.SessionLoadMoreListener;
import app.listener.SessionRefreshListener;
import app.listener.SessionScrollListener;
import app.state.AppState;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionFragment extends BaseFragment {
    public static final float PULL_RATIO = 0.3f;
    public static final int RESULT_REFRESH = 1;
    public RecyclerView recyclerView;
    public SuperSwipeRefreshLayout swipeRefresh;
    public ShootRefreshView shootView;
    public SessionAdapter sessionAdapter;

    public List<SessionItemBean> sessions = new ArrayList<>();

    public static int setSelectedPosition(SessionFragment fragment, int position) {
        fragment.selectedPosition = position;
        return position;
    }

    public static EditText getSearchEdit(SessionFragment fragment) {
        return fragment.searchEdit;
    }

    public static RecyclerView getRecyclerView(SessionFragment fragment) {
        return fragment.recyclerView;
    }

    public static void requestMore(SessionFragment fragment) {
        fragment.loadSessions(false);
    }

    /**
     * Inflated with no parent because the refresh layout attaches it. The ShootRefreshView inside
     * is kept in shootView.
     */
    private View createHeaderView() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootView = (ShootRefreshView) header.findViewById(R.id.shoot_view);
        return header;
    }

    private void loadMoreSessions() {
        loadSessions(false);
    }

    public static class SessionAdapter extends BaseQuickAdapter<SessionItemBean, BaseViewHolder> {

        public SessionAdapter(List<SessionItemBean> data) {
            super(R.layout.session_item, data);
            setEnableLoadMore(true);
        }

        @Override
        public void convert(BaseViewHolder helper, SessionItemBean item) {
            helper.getView(R.id.center_icon).setOnClickListener(v -> {
                PersonalCenterActivity.launch(mContext, item.getTarget().getUid());
            });
            CommonUtils.loadAvatar(mContext, item.getTarget().getAvatar(),
                    (ImageView) helper.getView(R.id.center_icon));

            // Integer.valueOf throws NumberFormatException on a non-numeric count. The badge is
            // hidden for 0, so recycled rows do not keep an old badge.
            int unreadCount = Integer.valueOf(item.getUnread_count());
            if (unreadCount > 0) {
                ((TextView) helper.getView(R.id.corner_red_dot))
                        .setText(item.getUnread_count());
                helper.getView(R.id.corner_red_dot).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.corner_red_dot).setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.last_msg)).setText(item.getNew_msg());
            ((TextView) helper.getView(R.id.target_user_name)).setText(
                    item.getTarget().getUsername());
            ((TextView) helper.getView(R.id.latest_message_time)).setText(
                    item.getTime());
        }
    }
    /**
     * -1 means no session is selected. Other values are set through setSelectedPosition.
     */
    public int selectedPosition = -1;

    @Override
    public void scrollToTop() {
        // Null before onCreateView, so a scroll request made earlier is ignored.
        if (recyclerView == null) return;
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is read as bit flags, each checked on its own: bit 1 redraws the list and bit
        // 2 forwards the result to MainActivity. For example, 3 does both, and 2 only forwards.
        if ((resultCode & 1) == 1) {
            sessionAdapter.notifyDataSetChanged();
        }
        if ((resultCode & 2) == 2) {
            ((MainActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_you_toolbar, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.e("devlog", "task fragment onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_hot,
                container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.hot_grid_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sessionAdapter = new SessionAdapter(sessions);

        sessionAdapter.setLoadMoreView(new LoadMoreViewIds());
        sessionAdapter.setOnLoadMoreListener(new SessionLoadMoreListener(this), recyclerView);
        sessionAdapter.setOnItemClickListener(new SessionItemClickListener(this));
        recyclerView.setAdapter(sessionAdapter);
        recyclerView.addOnScrollListener(new SessionScrollListener(this));

        swipeRefresh = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setHeaderView(createHeaderView());
        swipeRefresh.setTargetScrollWithLayout(true);
        swipeRefresh.setOnPullRefreshListener(new SessionRefreshListener(this));

        // Indicator 3 belongs to this tab. If it is null, the search box, its editor action and
        // its clear button are never wired.
        searchContainer = ((MainActivity) getActivity()).getTopIndicatorView(3);
        if (searchContainer != null) {
            searchEdit = (EditText) searchContainer.findViewById(R.id.edit);
            searchEdit.setOnEditorActionListener(new SessionEditorActionListener(this));
            // Clearing the text also reloads from page 1, so results from the previous search are
            // replaced.
            searchContainer.findViewById(R.id.clear_text).setOnClickListener(v -> {
                searchEdit.setText("");
                loadSessions(true);
            });
        }
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.toolbar_search && searchContainer != null) {
            // The search box toggles between GONE and VISIBLE. Hiding it also closes the keyboard.
            // Without a search box the item does nothing.
            if (searchVisibility == View.GONE) {
                searchVisibility = View.VISIBLE;
            } else {
                searchVisibility = View.GONE;
                KeyboardUtils.hideKeyboard(getContext(), searchEdit);
            }
            searchContainer.setVisibility(searchVisibility);
        }
        // Returning false lets the activity and other fragments handle the same menu item as well.
        return false;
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
        Log.e("devlog", "task fragment onViewCreated");

        // The first page is requested only after the view exists, so the adapter check in
        // loadSessions passes.
        loadSessions(true);
    }
    public String keyword;
    public EditText searchEdit;
    public View searchContainer;
    public int searchVisibility = View.GONE;

    public void loadSessions(boolean reload) {
        // Calls made before onCreateView do nothing.
        if (sessionAdapter == null) return;
        if (reload) {
            // Ends any load-more in progress before a fresh first page is requested.
            sessionAdapter.loadMoreComplete();
        }
        // Reload always asks for "1". Otherwise the page is countPages of the current data plus 1:
        // if that returns 2, page "3" is requested, with 30 per page.
        String pageNum = reload
                ? "1" :
                AppUtils.stringBuilder("").append(AppState.countPages(sessionAdapter.getData()) + 1).toString();
        ApiClient.fetchSessionList(getAppContext(), pageNum, "30",
                new SessionListCallback(this, getAppContext(), reload));
    }
}
