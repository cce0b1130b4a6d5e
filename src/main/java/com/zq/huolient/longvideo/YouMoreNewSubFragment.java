/*
 * Shows a paged, pull-to-refresh list of channels with avatar and name, each with a popup to open
 * the channel or subscribe to it. Rows are held in items, which is handed to the adapter as its
 * data. getPageCount measures items to pick the next page, and YouSubListCallback receives each
 * page with the reload flag. No keyword is needed, so onViewCreated always requests a page.
 */
package com.zq.huolient.longvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.beans.YouSubItemBean;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.homeui.MainActivity;

import app.adapter.LoadMoreViewIds;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import app.listener2.YouSubListCallback;
import app.listener2.YouSubSubscribeCallback;
import app.listener2.SubscribeDismissAlphaRestore;
import app.listener2.YouSubItemClickListener;
import app.listener2.YouSubLoadMoreListener;
import app.listener2.YouSubRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class YouMoreNewSubFragment extends BaseFragment {

    public static final float PULL_RATIO = 0.3f;

    public static final int REFRESH_FLAG = 1;
    public RecyclerView recyclerView;
    public YouSubListAdapter adapter;
    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public ShootRefreshView refreshView;
    /**
     * Row list given to the adapter; the page arithmetic in getPageCount relies on it holding the
     * rows the adapter shows.
     */
    public List<YouSubItemBean> items = new ArrayList<>();

    private View createRefreshHeader() {
        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.pull_down_refresh_header, null);
        refreshView = (ShootRefreshView) header.findViewById(R.id.shoot_view);
        return header;
    }

    /**
     * Counts how many 30-row pages items covers, rounding a partial page up: 0 rows give 0, and 45
     * or 60 rows give 2. loadPage then asks for the next page, so a partial last page counts as
     * complete and 45 rows request page 3.
     */
    private int getPageCount() {
        if (items.size() % 30 == 0)
            return items.size()/30;
        else
            return items.size()/30 + 1;
    }

    private void loadFirstPage() {
        loadPage(false);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView == null)
            return;
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As in the search list, resultCode is read as bit flags: 1 redraws the rows, and 2
        // forwards to the host, which must be a MainActivity.
        if ((resultCode & REFRESH_FLAG) == REFRESH_FLAG) {
            adapter.notifyDataSetChanged();
        }
        if ((resultCode & 2) == 2) {
            ((MainActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new YouSubListAdapter(getContext(), items, R.layout.you_sub_item);
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new YouSubLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new YouSubItemClickListener(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setHeaderView(createRefreshHeader());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new YouSubRefreshListener(this));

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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // With items still empty, getPageCount is 0, so this first call requests page 1.
        loadPage(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class YouSubListAdapter extends BaseQuickAdapter<YouSubItemBean, BaseViewHolder> {

        public YouSubListAdapter(Context context, List<YouSubItemBean> data, int layoutResId) {
            super(layoutResId, data);
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        @Override
        public void convert(BaseViewHolder helper, final YouSubItemBean item) {
            ImageView avatar = (ImageView) helper.getView(R.id.avatar);
            TextView userName = (TextView) helper.getView(R.id.user_name);
            TextView brief = (TextView) helper.getView(R.id.brief);

            CommonUtils.loadImageWithPlaceholder(mContext, item.getChannel_pic(), CommonUtils.getAvatarUrl(mContext, item.getChannel_pic()), avatar);
            userName.setText(CommonUtils.decodeUnicodeString(item.getChannel_name()));

            View moreDetail = helper.getView(R.id.search_more);

            moreDetail.setOnClickListener(v -> {
               showItemPopup(moreDetail, item);
            });

        }
    }

    public void loadPage(boolean reload) {
        // Does nothing before onCreateView. A reload asks for page 1; otherwise the page is
        // getPageCount()+1 with page size 30, so 30 rows request "2".
        if (adapter == null)
            return;
        if (reload)
            adapter.loadMoreComplete();
        String page = reload ? "1" : "" + (getPageCount() + 1);
        ApiClient.fetchYouSubItems(getAppContext(), page, "30", new YouSubListCallback(this, getAppContext(), reload));
    }

    /**
     * Uses the same popup layout and placement as the search list: the window is dimmed to alpha
     * 0.4, and the popup sits 160dp left of the anchor, level with its top. Here the collect
     * button is relabelled and subscribes to the channel instead.
     */
    private void showItemPopup(View view, YouSubItemBean item) {
        int width = DensityUtil.dp2px(getAppContext(), 160.0f);

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x40000000));

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.you_search_popup, null);
        popupView.findViewById(R.id.action_channel).setOnClickListener((View btn) -> {
            YouChannelActivity.start(getActivity(), item.getChannel_id(), item.getChannel_name());
            popupWindow.dismiss();
        });

        // action_collect is reused as the subscribe button, and its text is set on every fresh
        // inflate. line2 and action_home are left as the layout defines them.
        TextView subButton = (TextView) popupView.findViewById(R.id.action_collect);
        subButton.setText("订阅");
        subButton.setOnClickListener(v -> {
            // Sends the channel id, name and pic, then dismisses at once without waiting for
            // YouSubSubscribeCallback.
            ApiClient.createSubscription(getAppContext(),
                    item.getChannel_id(),
                    item.getChannel_name(),
                    item.getChannel_pic(),
                    new YouSubSubscribeCallback(this, getAppContext()));
            popupWindow.dismiss();
        });

        popupWindow.setContentView(popupView);
        popupWindow.showAsDropDown(view, -width, -view.getHeight());
        // The dismiss listener receives this fragment; this method does not restore the window
        // alpha itself.
        popupWindow.setOnDismissListener(new SubscribeDismissAlphaRestore(this));
    }
}
