/*
 * Shows a task list in a RecyclerView whose first two rows are built-in invite entries (ids "-1"
 * and "-2", made by buildDefaultTasks) followed by server items fetched page by page through
 * ApiClient.fetchTaskList. Refresh, load-more, the search box's editor action and its clear button
 * all lead back into loadTasks. loadTasks derives the next page number from how many server items
 * taskList already holds, then hands this fragment and the refresh flag to a TaskListCallback.
 * Each row's more button opens a popup whose actions depend on the row id: share, member or agent
 * screens, the invite-code dialog, or the row's URL. The fragment casts its host to MainActivity
 * to reach the search box and to forward results, so it must be placed in that activity.
 */
package com.zq.huolient.longvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.agent.AgentCenterActivity;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.beans.TaskItemBean;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.MemberActivity;
import com.zq.huolient.homeui.ShareActivity;

import app.adapter.LoadMoreViewIds;
import app.listener2.TaskListCallback;
import app.listener2.TaskFragmentDismissListener;
import app.listener2.TaskInviteCallback;
import app.listener2.TaskLoadMoreListener;
import app.listener2.TaskItemClickListener;
import app.listener2.TaskScrollListener;
import app.listener2.TaskRefreshListener;
import app.listener2.TaskSearchEditorListener;
import app.api.ApiClient;
import app.common.ui.KeyboardUtils;
import app.common.ui.DensityUtil;
import app.common.ui.CommonUtils;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment {
    public static final float PULL_RATIO = 0.3f;
    public static final int FIRST_PAGE = 1;

    public RecyclerView recyclerView;
    public TaskAdapter adapter;
    public EditText searchEditText;

    // 当前搜索关键字
    public String keyword;
    /**
     * Tracks the search container's visibility; it starts GONE, onOptionsItemSelected flips it and
     * then applies it to searchContainer.
     */
    public int searchVisibility = View.GONE;

    public ShootRefreshView refreshHeader;
    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public View searchContainer;
    /**
     * The adapter is built over this same list in onCreateView, so the adapter shows its contents.
     * getPageCount reads its size, minus the two built-in rows, to choose the next page.
     */
    public List<TaskItemBean> taskList = new ArrayList<>();

    /**
     * Binds each TaskItemBean to the row layout. Load-more is switched on, with a preload distance
     * of 6 rows.
     */
    public class TaskAdapter extends BaseQuickAdapter<TaskItemBean, BaseViewHolder> {
        public TaskAdapter(Context context, List<TaskItemBean> list, int layoutId) {
            super(layoutId, list);
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        @Override
        public void convert(final BaseViewHolder helper, final TaskItemBean item) {
            ImageView pic = (ImageView)helper.getView(R.id.pic);
            TextView firstLetter = (TextView)helper.getView(R.id.progress);
            TextView title = (TextView)helper.getView(R.id.title);
            TextView intro = (TextView)helper.getView(R.id.desc);
            // The built-in rows store a mipmap resource id as decimal text in pic (see
            // buildDefaultTasks), so Integer.valueOf turns it back into an int.
            if ("-1".equals(item.getId()) || "-2".equals(item.getId())) {
                // Every branch sets the visibility of both the letter and the picture, because a
                // recycled holder keeps whatever the previous row left.
                firstLetter.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                pic.setImageResource(Integer.valueOf(item.getPic()));
            } else {
                // A server row with no picture but with a name shows the name's first character,
                // e.g. "Alpha" shows "A". A row that has neither falls to the else branch and
                // passes the empty pic to CommonUtils.loadImageInto.
                if (TextUtils.isEmpty(item.getPic()) && !TextUtils.isEmpty(item.getName())) {
                    firstLetter.setVisibility(View.VISIBLE);
                    pic.setVisibility(View.GONE);
                    firstLetter.setText(item.getName().substring(0, 1));

                } else {
                    firstLetter.setVisibility(View.GONE);
                    pic.setVisibility(View.VISIBLE);
                    CommonUtils.loadImageInto(mContext, item.getPic(), pic);
                }
            }

            title.setText(item.getName());
            // The intro is hidden when empty and shown otherwise, again so a recycled view does
            // not keep the last row's state.
            if (TextUtils.isEmpty(item.getIntro())) {
                intro.setVisibility(View.GONE);
            } else {
                intro.setVisibility(View.VISIBLE);
                intro.setText(item.getIntro());
            }

            // The click listener is rebound on every bind, so the popup receives the item shown
            // now rather than the one the recycled view first held.
            final View pupBtn = helper.getView(R.id.search_more);
            pupBtn.setOnClickListener(v -> showPopupMenu(pupBtn, item));
        }
    }

    /**
     * Inflates the pull-down header and keeps a reference to its ShootRefreshView in
     * refreshHeader; onCreateView calls it once.
     */
    private View createRefreshHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        this.refreshHeader = (ShootRefreshView) headerView.findViewById(R.id.shoot_view);
        return headerView;
    }

    /**
     * Server pages already held, rounding up: 0 items gives 0, 30 gives 1, 31 gives 2, 65 gives 3.
     * The two built-in rows are not counted. The divisor must match the page size sent in loadTasks.
     */
    private int getPageCount() {
        int size = Math.max(this.taskList.size() - 2, 0);
        if (size % 30 == 0) {
            return size / 30;
        }
        return (size / 30) + 1;
    }

    /**
     * The pic field holds a resource id as a string, for TaskAdapter.convert to parse back. The
     * reward amount comes from AppState's config and falls back to "0.5" when getConfig returns
     * null; getConfig is called twice, once for the check and once for the value.
     */
    public List<TaskItemBean> buildDefaultTasks() {
        List<TaskItemBean> list = new ArrayList<>();
        TaskItemBean item = new TaskItemBean();
        item.setPic(String.valueOf(R.mipmap.task_item_new_user));
        item.setId("-1");
        item.setName("邀请新用户");
        String inviteMoney = AppState.getConfig(getAppContext()) == null ? "0.5" : AppState.getConfig(getAppContext()).getInvite_money();
        item.setIntro("奖励一天会员、现金￥" + inviteMoney + "元，\n每个用户注册后，自动赠送。");
        list.add(item);

        item = new TaskItemBean();
        item.setPic(String.valueOf(R.mipmap.task_item_invite_code));
        item.setId("-2");
        item.setName("补填邀请码");
        item.setIntro("对方获得一天会员、现金￥" + inviteMoney + "元\n拉新补填时用");
        list.add(item);

        return list;
    }

    /**
     * A refresh asks for page 1. Otherwise it asks for the page after those counted by
     * getPageCount. The keyword is re-read from the search box on every call; without a search
     * box it is empty.
     */
    public void loadTasks(boolean isRefresh) {
        // The adapter is null until onCreateView runs, so calls made before then are dropped.
        if (adapter == null) {
            return;
        }
        if (isRefresh) {
            // A refresh first marks any pending load-more as complete, so paging of the reloaded
            // list is not left in the loading state.
            adapter.loadMoreComplete();
        }

        keyword = searchEditText != null ? searchEditText.getText().toString() : "";

        // Example: 60 server items held gives page "3". Count "30" is the page size assumed by
        // getPageCount.
        String page = isRefresh ? "1" : getPageCount() + 1 + "";
        String count = "30";

        // The callback receives this fragment and isRefresh together with the app context.
        ApiClient.fetchTaskList(getAppContext(), keyword, page, count, new TaskListCallback(this, getAppContext(), isRefresh));
    }

    public void loadNextPage() {
        loadTasks(false);
    }

    // 弹出邀请码补填框
    public void showInviteDialog() {
        // The dialog uses the bottom popup style. Nothing here dismisses it after OK, so it stays
        // open while the request runs.
        Dialog dialog = new Dialog(getContext(), R.style.BottomPopupDialog);
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_input_invite_code, null);

        final EditText text = (EditText) popupView.findViewById(R.id.edit);
        View ok = popupView.findViewById(R.id.ok);
        ok.setOnClickListener(v -> {
            // Whitespace-only input is rejected with a toast, but the untrimmed text is what gets
            // submitted.
            if (TextUtils.isEmpty(text.getText().toString().trim())) {
                showToast("邀请码不能为空");
                return;
            }
            submitInviteCode(text.getText().toString());
        });

        dialog.setContentView(popupView);
        dialog.show();
    }

    private void submitInviteCode(String code) {
        // The result is left to TaskInviteCallback, which receives this fragment.
        ApiClient.bindInviteCode(getAppContext(), code, new TaskInviteCallback(this, getAppContext()));
    }

    public void openUrl(String url) {
        // A null or empty URL is ignored. Any other string is parsed and handed to whichever
        // activity answers ACTION_VIEW.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is read as bit flags. Bit value 1 redraws the list and bit value 2 forwards
        // the result to MainActivity; e.g. 3 does both, 2 only forwards, and 0 does neither.
        if ((resultCode & 1) == 1) {
            adapter.notifyDataSetChanged();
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("mamz", "task fragment onCreateView");
        // The layout is shared under the name fragment_hot; the list lives in its hot_grid_view
        // RecyclerView.
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        recyclerView = view.findViewById(R.id.hot_grid_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //初始化适配器
        adapter = new TaskAdapter(getContext(), taskList, R.layout.task_item);
        adapter.setLoadMoreView(new LoadMoreViewIds());
        // Load-more, item clicks, scrolling and pull-to-refresh are each delegated to a listener2
        // class constructed with this fragment.
        adapter.setOnLoadMoreListener(new TaskLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new TaskItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TaskScrollListener(this));

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // The header must be built here, before refreshHeader is read anywhere.
        swipeRefreshLayout.setHeaderView(createRefreshHeader());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new TaskRefreshListener(this));

        // 获取主界面的搜索框
        searchContainer = ((MainActivity) getActivity()).getTopIndicatorView(3);
        if (searchContainer != null) {
            searchEditText = searchContainer.findViewById(R.id.edit);
            searchEditText.setOnEditorActionListener(new TaskSearchEditorListener(this));

            // Clearing the text also reloads page 1, now with an empty keyword.
            searchContainer.findViewById(R.id.clear_text).setOnClickListener((v) -> {
                searchEditText.setText("");
                loadTasks(true);
            });
        }

        // Without this call the fragment's onCreateOptionsMenu is not called, so the search item
        // would not appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the search bar; the keyboard is hidden only when the bar closes. Without a search
        // bar the item does nothing.
        if (item.getItemId() == R.id.toolbar_search && searchContainer != null) {
            if (searchVisibility == View.GONE) {
                searchVisibility = View.VISIBLE;
            } else {
                searchVisibility = View.GONE;
                // 隐藏输入法
                KeyboardUtils.hideKeyboard(getContext(), searchEditText);
            }

            searchContainer.setVisibility(searchVisibility);
        }
        // Returning false lets normal menu processing continue after the toggle.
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
        Log.e("mamz", "task fragment onViewCreated");

        // The first load happens once the view exists, as a page-1 refresh.
        loadTasks(true);
    }

    private void showPopupMenu(View anchorView, final TaskItemBean item) {

        final PopupWindow popupWindow = new PopupWindow(anchorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景颜色变暗
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x40000000));
        // Dims the whole activity window to 40% alpha while the popup is up. Nothing in this
        // method restores it; the dismiss listener set at the end is the only hook on close.
        WindowManager.LayoutParams lp=getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.you_search_popup, null);
        TextView actionChannel = popupView.findViewById(R.id.action_channel);
        TextView actionCollect = popupView.findViewById(R.id.action_collect);
        TextView actionHome = popupView.findViewById(R.id.action_home);
        View line1 = popupView.findViewById(R.id.line1);
        View line2 = popupView.findViewById(R.id.line2);

        // Row "-1" offers three actions: invite via ShareActivity, the member center and the agent
        // center. Row "-2" hides the middle action and divider and only opens the invite-code
        // dialog. Any other row only opens its URL.
        if ("-1".equals(item.getId())) {
            actionChannel.setText("进行邀请");
            actionChannel.setOnClickListener(v -> {
                ShareActivity.launch(getActivity());
                popupWindow.dismiss();
            });

            actionCollect.setText("会员中心");
            actionCollect.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), MemberActivity.class));
                popupWindow.dismiss();
            });

            line2.setVisibility(View.VISIBLE);
            actionHome.setVisibility(View.VISIBLE);
            actionHome.setText("代理中心");
            actionHome.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), AgentCenterActivity.class));
                popupWindow.dismiss();
            });

        } else if ("-2".equals(item.getId())) {
            line1.setVisibility(View.GONE);
            actionCollect.setVisibility(View.GONE);

            actionChannel.setText("进行补填");
            actionChannel.setOnClickListener(v -> {
                showInviteDialog();
                popupWindow.dismiss();
            });

        } else {
            line1.setVisibility(View.GONE);
            actionCollect.setVisibility(View.GONE);

            actionChannel.setText("打开");
            actionChannel.setOnClickListener(v -> {
                openUrl(item.getUrl());
                popupWindow.dismiss();
            });
        }

        popupWindow.setContentView(popupView);
        // Shifts the popup 160dp to the left of the anchor and up by the anchor's height, so it
        // covers the row's more button instead of dropping below it.
        popupWindow.showAsDropDown(anchorView, -DensityUtil.dp2px(getAppContext(), 160.0F), -anchorView.getHeight());

        popupWindow.setOnDismissListener(new TaskFragmentDismissListener(this));
    }

    @Override
    public void scrollToTop() {
        // Returns early when called before the view has been created.
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    public int getSearchVisibility() {
        return searchVisibility;
    }
}
