/*
 * Shows search results for a keyword and sort order as a list with pull-to-refresh and load-more.
 * setSearchParams stores both values and fetches through fetchYouSearchList with
 * YouSearchResultCallback once the adapter exists, and onCreateView makes the same call if a
 * keyword was set earlier. Later pages use searchWithParams, which writes the keyword and sort
 * order into pageParams and calls fetchYouPageBySearch with SearchResultCallback. pageParams
 * starts null and is set only through the static setPageParams, so searchWithParams must not run
 * before it. Each row shows either a single video or a playlist, and a more button opens a popup
 * over the row.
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
import android.text.TextUtils;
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
import com.zq.huolient.beans.YouPageParamsBean;
import com.zq.huolient.beans.YouSearchListItemBean;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.homeui.MainActivity;

import app.adapter.LoadMoreViewIds;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.listener2.OldSearchLoadMoreListener;
import app.listener2.SearchAdapterPopupDismissListener;
import app.listener2.SearchResultCallback;
import app.listener2.YouSearchItemClickListener;
import app.listener2.YouSearchRefreshListener;
import app.listener2.YouSearchResultCallback;
import com.bumptech.glide.Glide;

import java.util.List;

public class YouSearchResultFragmentOld extends BaseFragment {
    public static final float PULL_RATIO = 0.3f;
    public String keyword;
    public String sortOrder;
    /**
     * Passed to the adapter in onCreateView, and it is null unless something assigns it earlier.
     */
    public List<YouSearchListItemBean> items;
    public SuperSwipeRefreshLayout refreshLayout;
    public ShootRefreshView shootRefreshView;
    public RecyclerView recyclerView;
    public YouSearchResultAdapter adapter;
    /**
     * Stays null until setPageParams is called, so searchWithParams depends on that call happening
     * first.
     */
    public YouPageParamsBean pageParams = null;

    /**
     * Stores the bean on the given fragment and returns the same bean, so the caller can keep
     * using it in one expression.
     */
    public static YouPageParamsBean setPageParams(YouSearchResultFragmentOld fragment, YouPageParamsBean pageParams) {
        fragment.pageParams = pageParams;
        return pageParams;
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = (ShootRefreshView) headerView.findViewById(R.id.shoot_view);
        return headerView;
    }

    @Override
    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Before onCreateView this only records the values, and the keyword check in onCreateView then
     * starts the first fetch.
     */
    public void setSearchParams(String keyword, String sortOrder) {
        this.keyword = keyword;
        this.sortOrder = sortOrder;
        if (adapter != null) {
            loadSearchResults();
        }
    }

    public void loadSearchResults() {
        ApiClient.fetchYouSearchList(getAppContext(),
                keyword, sortOrder, new YouSearchResultCallback(this, getAppContext()));
    }

    /**
     * Copies the current keyword and sort order into the shared pageParams before each page
     * request, so every page follows the same query.
     */
    public void searchWithParams() {
        pageParams.setWords(keyword);
        pageParams.setSp(sortOrder);
        ApiClient.fetchYouPageBySearch(getAppContext(), pageParams, new SearchResultCallback(this, getAppContext()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same bit handling as the result code elsewhere: bit 0 redraws the rows and bit 1
        // forwards to MainActivity, which must be the host.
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
        adapter = new YouSearchResultAdapter(getContext(), items,
                R.layout.you_search_result_item);
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new OldSearchLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new YouSearchItemClickListener(this));
        recyclerView.setAdapter(adapter);

        this.refreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setHeaderView(createHeaderView());
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new YouSearchRefreshListener(this));

        // Covers the case where setSearchParams ran before the view existed and so skipped its
        // fetch.
        if (keyword != null) {
            loadSearchResults();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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
     * Static access to the application context, which convert uses for Glide image loads.
     */
    public static Context contextOf(YouSearchResultFragmentOld fragment) {
        return fragment.getAppContext();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public class YouSearchResultAdapter extends BaseQuickAdapter<YouSearchListItemBean, BaseViewHolder> {
        /**
         * The outer fragment is exposed on the adapter so code that receives the adapter, such as
         * the popup dismiss listener, can reach it.
         */
        public final YouSearchResultFragmentOld fragment = YouSearchResultFragmentOld.this;

        public YouSearchResultAdapter(Context context, List<YouSearchListItemBean> items, int item_layout) {
            super(item_layout, items);
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        /**
         * Opens the row's action popup on top of the anchor. The y offset of minus the anchor
         * height aligns the popup's top with the anchor's top rather than its bottom.
         */
        private void showPopup(View anchor) {
            PopupWindow popup = new PopupWindow(anchor,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);

            // A background drawable is set so that touches outside the popup can dismiss it on
            // older platform versions.
            popup.setBackgroundDrawable(new ColorDrawable(0x40000000));
            WindowManager.LayoutParams lp = YouSearchResultFragmentOld.this.getActivity().getWindow().getAttributes();
            // Lowers the alpha of the whole activity window to 0.4, and nothing in this method
            // restores it.
            lp.alpha = 0.4f;
            YouSearchResultFragmentOld.this.getActivity().getWindow().setAttributes(lp);

            View popupView = LayoutInflater.from(YouSearchResultFragmentOld.this.getContext())
                    .inflate(R.layout.you_search_popup, null);
            popup.setContentView(popupView);
            popup.showAsDropDown(anchor, 0, -anchor.getHeight());
            // The dismiss listener receives this adapter instead of the popup.
            popup.setOnDismissListener(new SearchAdapterPopupDismissListener(this));
        }

        @Override
        public void convert(BaseViewHolder helper, YouSearchListItemBean item) {
            ImageView coverView = helper.getView(R.id.pic);
            TextView lengthView = (TextView) helper.getView(R.id.length);
            View playlistView = helper.getView(R.id.playlist);
            View playListMoreView = helper.getView(R.id.playlist_more);
            TextView videoCountView = (TextView) helper.getView(R.id.view_count);
            TextView titleView = (TextView) helper.getView(R.id.title);
            TextView channelView = (TextView) helper.getView(R.id.channel);
            TextView publishView = (TextView) helper.getView(R.id.publish);
            View searchMoreView = helper.getView(R.id.search_more);

            // Cover images load through Glide with the application context, not the activity.
            Context context = contextOf(YouSearchResultFragmentOld.this);
            Glide.with(context)
                    .load(item.getPic())
                    .into(coverView);

            titleView.setText(
                    CommonUtils.decodeUnicodeString(item.getTitle())
            );
            channelView.setText(
                    CommonUtils.decodeUnicodeString(item.getChannel_name())
            );

            // The popup is anchored to the row's title view, not to the more button that was
            // tapped.
            searchMoreView.setOnClickListener(v -> {
                showPopup(titleView);
            });

            // An empty or null playlist id marks a single video, which shows its length and a
            // "publish . view count" line. A non-empty id shows the playlist badge with its video
            // count.
            if (TextUtils.isEmpty(item.getPlay_list_id())) {
                lengthView.setVisibility(View.VISIBLE);
                playlistView.setVisibility(View.GONE);
                lengthView.setText(item.getLength());
                publishView.setText(item.getPublish() + " . " + item.getView_count());
            } else {
                lengthView.setVisibility(View.GONE);
                playlistView.setVisibility(View.VISIBLE);
                videoCountView.setText(item.getPlay_list_video_count());
                // The playlist's video count is followed by a fixed label in place of the publish
                // date.
                publishView.setText(item.getPlay_list_video_count() + "个视频");
                playListMoreView.setOnClickListener(v -> {

                });
            }

        }
    }

}
