/*
 * Shows a paged list of videos for a user id, with pull-to-refresh and load-more in pages of 30.
 * setUserId stores the id and refreshes once the adapter exists, and before that onViewCreated
 * loads if an id was already set. loadData derives the next page from the number of rows in items
 * and passes the result to SubCollectListCallback with the isRefresh flag. Each row's more button
 * opens a popup with channel actions, and the collect and home actions appear only when the list's
 * user is not the signed-in uid from AppState.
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
import app.listener2.SubCollectFavoriteCallback;
import app.listener2.SubCollectItemClickListener;
import app.listener2.SubCollectListCallback;
import app.listener2.SubCollectLoadMoreListener;
import app.listener2.SubCollectPopupDismissListener;
import app.listener2.SubCollectSwipeRefreshListener;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class YouSubCollectFragment extends BaseFragment {
    public static final int PAGE_START = 1;
    public String userId;

    public static final float PULL_RATIO = 0.3f;
    /**
     * Passed to the adapter as its data list, and getPageCount reads the size of this list, so
     * paging follows whatever rows it holds.
     */
    public List<YouMoreListItemBean> items = new ArrayList<>();
    public SuperSwipeRefreshLayout refreshLayout;
    public ShootRefreshView shootRefreshView;
    public RecyclerView recyclerView;
    public YouMoreListAdapter adapter;

    /**
     * Static entry that lets code outside this class open the private popup menu for an item.
     */
    public static void openPopupMenu(YouSubCollectFragment fragment, View anchor, YouMoreListItemBean item) {
        fragment.showPopupMenu(anchor, item);
    }

    /**
     * Returns the live list as a raw List, without copying it.
     */
    public static List itemsOf(YouSubCollectFragment fragment) {
        return fragment.items;
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = (ShootRefreshView) headerView.findViewById(R.id.shoot_view);
        return headerView;
    }

    /**
     * Static entry for the load-more listener, which always requests the page after those already
     * held.
     */
    public static void loadMore(YouSubCollectFragment fragment) {
        fragment.loadData(false);
    }

    /**
     * Rounds up items.size() divided by 30, so 0 rows give 0, 30 give 1 and 31 give 2.
     */
    private int getPageCount() {
        return items.size() % 30 == 0 ? (items.size() / 30) : (items.size() / 30 + 1);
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
        // Bit 0 of resultCode redraws the rows and bit 1 forwards to the host, which must be a
        // MainActivity for the cast to succeed.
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
        // The adapter receives the fragment's own items list, which keeps getPageCount in line
        // with what is displayed.
        adapter = new YouMoreListAdapter(getContext(), items, R.layout.you_search_result_item);
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new SubCollectLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new SubCollectItemClickListener(this));
        recyclerView.setAdapter(adapter);

        this.refreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setHeaderView(createHeaderView());
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new SubCollectSwipeRefreshListener(this));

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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // An id set before the view existed is loaded here, and an empty or null id loads nothing.
        if (!TextUtils.isEmpty(userId)) {
            loadData(false);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Once the view exists, a new id always reloads from page "1" through the refresh path.
        if (adapter != null) {
            loadData(true);
        }
    }

    public void loadData(boolean isRefresh) {
        if (adapter == null) {
            return;
        }
        // A refresh first ends any pending load-more, so the footer is reset before page "1" is
        // fetched.
        if (isRefresh) adapter.loadMoreComplete();
        String page;
        if (isRefresh) {
            page = "1";
        } else {
            // With 30 rows held the next page is "2", and with 0 rows it is "1". The "30" page
            // size below matches the divisor in getPageCount.
            page = "" + (getPageCount() + 1);
        }
        ApiClient.fetchYouMoreList(getAppContext(),
                userId, page, "30", new SubCollectListCallback(this, getAppContext(), isRefresh));
    }

    /**
     * Builds the more-actions popup for one item, dims the activity window to 0.4 alpha, and picks
     * which actions to show by comparing userId with the signed-in uid.
     */
    private void showPopupMenu(View anchor, YouMoreListItemBean item) {
        PopupWindow popup = new PopupWindow(anchor,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);

        // A background drawable is needed for outside touches to dismiss the popup on older
        // platform versions.
        popup.setBackgroundDrawable(new ColorDrawable(0x40000000));
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.you_search_popup, null);
        /* 查看频道 */
        popupView.findViewById(R.id.action_channel).setOnClickListener(v -> {
            // Opens the item's channel and then closes the popup.
            YouChannelActivity.start(getActivity(), item.getChannel_id(), item.getChannel_name());
            popup.dismiss();
        });

        // userId must be non-null here, or equals throws. When the list belongs to the signed-in
        // user, the collect action and its divider are hidden.
        if (userId.equals(AppState.getUid(getAppContext()))) {
            popupView.findViewById(R.id.action_collect).setVisibility(View.GONE);
            popupView.findViewById(R.id.line1).setVisibility(View.GONE);
        } else {
        /* 收藏到订阅 */
            popupView.findViewById(R.id.action_collect).setOnClickListener(v -> {
                // Sends the item's video id, title, length and channel, and the result goes to
                // SubCollectFavoriteCallback.
                ApiClient.collectVideo(getAppContext(), item.getVideo_id(),
                        item.getTitle(), item.getLength(), item.getChannel_id(),
                        item.getChannel_name(), new SubCollectFavoriteCallback(this, getAppContext()));
                popup.dismiss();
            });
            // Only for another user's list, the second divider and the home action are shown, and
            // the home action opens the same channel screen.
            popupView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
        /* 查看主页 */
            popupView.findViewById(R.id.action_home).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.action_home).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.action_home).setOnClickListener(v -> {
                YouChannelActivity.start(getActivity(), item.getChannel_id(), item.getChannel_name());
                popup.dismiss();
            });
        }

        popup.setContentView(popupView);
        // Shifts the popup 160dp to the left of the anchor and up by the anchor's height, so it
        // opens beside the more button and level with its top.
        popup.showAsDropDown(anchor, -DensityUtil.dp2px(getAppContext(), 160.0f), -anchor.getHeight());
        // The dismiss listener receives this fragment and is attached after the popup is shown.
        popup.setOnDismissListener(new SubCollectPopupDismissListener(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public class YouMoreListAdapter extends BaseQuickAdapter<YouMoreListItemBean, BaseViewHolder> {
        public YouMoreListAdapter(Context context, List<YouMoreListItemBean> items, int item_layout) {
            super(item_layout, items);
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        @Override
        public void convert(BaseViewHolder helper, YouMoreListItemBean item) {
            ImageView coverView = (ImageView) helper.getView(R.id.pic);
            TextView lengthView = (TextView) helper.getView(R.id.length);
            View playlistView = helper.getView(R.id.playlist);
            helper.getView(R.id.playlist_more);
            TextView videoCountView = (TextView) helper.getView(R.id.view_count);
            TextView titleView = (TextView) helper.getView(R.id.title);
            TextView channelView = (TextView) helper.getView(R.id.channel);
            TextView publishView = (TextView) helper.getView(R.id.publish);
            View searchMoreView = helper.getView(R.id.search_more);

            // Passes both the item's picture and a cover URL built from its video id to the shared
            // image loader.
            CommonUtils.loadImageWithPlaceholder(mContext, item.getPic(), CommonUtils.getYouCoverUrl(mContext, item.getVideo_id()), coverView);

            titleView.setText(
                    CommonUtils.decodeUnicodeString(item.getTitle())
            );
            // An empty channel name clears the channel text.
            if (!TextUtils.isEmpty(item.getChannel_name())) {
                channelView.setText(
                        CommonUtils.decodeUnicodeString(item.getChannel_name())
                );
            } else {
                channelView.setText("");
            }

            // Unlike the older results screen, the popup here is anchored to the more button
            // itself.
            searchMoreView.setOnClickListener(v -> {
                showPopupMenu(searchMoreView, item);
            });

            // Rows in this list always use the single-video layout, so the playlist badge stays
            // hidden.
            lengthView.setVisibility(View.VISIBLE);
            playlistView.setVisibility(View.GONE);
            lengthView.setText(item.getLength());
            // The publish line shows the item's time value instead of a publish and view-count
            // pair.
            publishView.setText(item.getTime());
        }
    }

}
