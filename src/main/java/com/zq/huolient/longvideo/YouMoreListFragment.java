/*
 * Shows a paged, pull-to-refresh list of video results for a keyword, where each row's more button
 * opens a popup with channel, home-page and collect actions. onCreateView builds the RecyclerView,
 * the adapter and the refresh layout, and hands this fragment to the load-more, item-click and
 * pull-refresh listener objects. List requests go out from loadPage, and YouMoreListCallback
 * receives each page together with the reload flag. A keyword set before the view exists is loaded
 * from onViewCreated; one set afterwards reloads at once.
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
import com.zq.huolient.beans.YouMoreListItemBean;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.homeui.MainActivity;

import app.adapter.LoadMoreViewIds;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import app.listener2.FavoriteCallback;
import app.listener2.YouMoreDismissListener;
import app.listener2.YouMoreItemClickListener;
import app.listener2.YouMoreListCallback;
import app.listener2.YouMoreLoadMoreListener;
import app.listener2.YouMoreRefreshListener;
import app.state.AppState;

import java.util.List;

public class YouMoreListFragment extends BaseFragment {

    public static final float PULL_RATIO = 0.3f;

    /**
     * Bit tested against resultCode in onActivityResult; bit 2 is tested there separately.
     */
    public static final int REFRESH_FLAG = 1;
    public String keyword;
    public RecyclerView recyclerView;
    public YouMoreListAdapter adapter;
    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public ShootRefreshView refreshView;

    private View createRefreshHeader() {
        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.pull_down_refresh_header, null);
        refreshView = (ShootRefreshView) header.findViewById(R.id.shoot_view);
        return header;
    }

    private void loadFirstPage() {
        loadPage(false);
    }

    /**
     * Stores the keyword and reloads from page 1 only when the view already exists. Before
     * onCreateView the adapter is null, so onViewCreated does the first load instead.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (adapter != null)
            loadPage(true);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView == null)
            return;
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is read as bit flags: 1 redraws the list, and 2 forwards the result to the
        // host, which must be a MainActivity for the cast to hold. For example, 3 does both and 2
        // only forwards.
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

        // The adapter starts with no rows; pages arrive through YouMoreListCallback. The load-more
        // listener is bound to recyclerView so the adapter can ask for the next page while the
        // user scrolls.
        adapter = new YouMoreListAdapter(getContext(), null, R.layout.you_search_result_item);
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new YouMoreLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new YouMoreItemClickListener(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setHeaderView(createRefreshHeader());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new YouMoreRefreshListener(this));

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
        // Only a non-empty keyword triggers the first load, so a fragment created without one
        // stays empty until setKeyword is called.
        if (!TextUtils.isEmpty(keyword))
            loadPage(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class YouMoreListAdapter extends BaseQuickAdapter<YouMoreListItemBean, BaseViewHolder> {

        public YouMoreListAdapter(Context context, List<YouMoreListItemBean> data, int layoutResId) {
            super(layoutResId, data);
            // Load-more is on from the start, and with a preload number of 6 the adapter asks for
            // more once the user is within six rows of the end.
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        @Override
        public void convert(BaseViewHolder helper, final YouMoreListItemBean item) {
            ImageView coverPic = (ImageView) helper.getView(R.id.pic);
            TextView length = (TextView) helper.getView(R.id.length);
            View list = helper.getView(R.id.playlist);
            View listMore = helper.getView(R.id.playlist_more);
            TextView viewCount = (TextView) helper.getView(R.id.view_count);
            TextView title = (TextView) helper.getView(R.id.title);
            TextView channelName = (TextView) helper.getView(R.id.channel);
            TextView age = (TextView) helper.getView(R.id.publish);
            View moreDetail = helper.getView(R.id.search_more);

            CommonUtils.loadImageWithPlaceholder(mContext, item.getPic(), CommonUtils.getYouCoverUrl(mContext, item.getVideo_id()), coverPic);

            title.setText(CommonUtils.decodeUnicodeString(item.getTitle()));

            if (!TextUtils.isEmpty(item.getChannel_name()))
                channelName.setText(CommonUtils.decodeUnicodeString(item.getChannel_name()));
            else
                channelName.setText("");

            // The listener is set again on each bind, so the popup captures this row's current
            // item and not one from an earlier binding of the same view.
            moreDetail.setOnClickListener(v -> {
                showItemPopup(moreDetail, item);
            });

            length.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            length.setText(item.getLength());

            age.setText(item.getTime());
        }
    }

    /**
     * A reload clears the adapter and asks for page 1. Otherwise it asks for the page after those
     * counted by AppState.countPages, e.g. a count of 2 requests "3". The page size is always
     * "30", and the callback gets the reload flag.
     */
    public void loadPage(boolean reload) {
        if (adapter == null)
            return;
        if (reload)
            adapter.loadMoreComplete();
        String page = reload ? "1" : "" + (AppState.countPages(adapter.getData()) + 1);
        ApiClient.fetchYouMoreGroup(getAppContext(),
                keyword,
                page,
                "30",
                new YouMoreListCallback(this, getAppContext(), reload));
    }

    /**
     * Builds and shows the action popup for one row, anchored to its more button, and dims the
     * whole activity window to alpha 0.4. Nothing in this method undoes the dimming; the dismiss
     * listener is given this fragment.
     */
    private void showItemPopup(View view, YouMoreListItemBean item) {
        int width = DensityUtil.dp2px(getAppContext(), 160.0f);

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable, together with a background drawable, let a tap outside
        // or the back key close the popup. Older Android versions only dismiss on outside touches
        // when a background is set. 0x40000000 is black at alpha 0x40, about 25% opaque.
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

        // line2 and action_home are made visible explicitly here. The home action opens
        // YouHomePageActivity with the item's uid, an empty string and its avatar.
        popupView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.action_home).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.action_home).setOnClickListener(v -> {
            YouHomePageActivity.start(getActivity(), item.getUid(), "", item.getAvatar());
            popupWindow.dismiss();
        });

        // Sends the item's video fields via collectVideo. Like every action here, it
        // dismisses the popup after starting its work.
        popupView.findViewById(R.id.action_collect).setOnClickListener((View btn) -> {
            ApiClient.collectVideo(getAppContext(),
                    item.getVideo_id(),
                    item.getTitle(),
                    item.getLength(),
                    item.getChannel_id(),
                    item.getChannel_name(),
                    new FavoriteCallback(this, getAppContext()));
            popupWindow.dismiss();
        });

        popupWindow.setContentView(popupView);
        // showAsDropDown places the popup's top-left at the anchor's bottom-left plus the offsets.
        // These move it 160dp to the left and up by the anchor's height, so its top lines up with
        // the anchor's top; at density 2 that is 320px left.
        popupWindow.showAsDropDown(view, -width, -view.getHeight());
        popupWindow.setOnDismissListener(new YouMoreDismissListener(this));
    }
}
