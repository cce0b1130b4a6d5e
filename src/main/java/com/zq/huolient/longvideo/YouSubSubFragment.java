/*
 * Lists the channels for a user id and fetches them 30 at a time through ApiClient.
 * Pull-to-refresh, load-more and row clicks are handled by listener objects that each receive this
 * fragment. The adapter is built over the same items list, and the next page number comes from
 * that list's size. Loading needs both the adapter, created in onCreateView, and a user id;
 * whichever arrives second starts the first load. Each row's more button opens a popup that dims
 * the window and offers to open the channel or subscribe to it.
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
import com.zq.huolient.beans.YouSubItemBean;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.homeui.MainActivity;

import app.adapter.LoadMoreViewIds;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import app.listener2.SubItemClickListener;
import app.listener2.SubListCallback;
import app.listener2.SubRefreshListener;
import app.listener2.SubSubLoadMoreListener;
import app.listener2.SubscribeCallback;
import app.listener2.YouSubDismissListener;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the channels for userId as a list loaded 30 per page, with pull-to-refresh, load-more
 * and a popup menu on each row.
 */
public class YouSubSubFragment extends BaseFragment {
    public final static float PULL_RATIO = 0.3f;
    /**
     * Bit tested in onActivityResult against resultCode; when set, the list is redrawn.
     */
    public final static int FLAG_DATA_CHANGED = 0x0001;
    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public YouSubListAdapter adapter;
    public ShootRefreshView shootRefreshView;

    /**
     * Static bridges that give code holding only a fragment reference access to the private popup,
     * the item list and a next-page load.
     */
    public static void showItemMenu(YouSubSubFragment fragment, View anchor, YouSubItemBean item) {
        fragment.showPopupMenu(anchor, item);
    }

    public static List getItems(YouSubSubFragment fragment) {
        return fragment.items;
    }

    /**
     * Passes false, so this asks for the page after those already held, not page 1.
     */
    public static void loadMore(YouSubSubFragment fragment) {
        fragment.loadData(false);
    }

    /**
     * Inflated without a parent. Its shoot view is kept in a public field so code outside this
     * method can drive the header animation.
     */
    private View createHeaderView() {
        View result = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = result.findViewById(R.id.shoot_view);
        return result;
    }

    /**
     * Backing list of the adapter, which receives this same instance; getPageCount reads its size.
     */
    public List<YouSubItemBean> items = new ArrayList<>();

    // Pages hold 30 items each; a partly filled last page still counts as one
    private int getPageCount() {
        // With 65 items, 65 % 30 is 5, so the result is 65 / 30 + 1 = 3. With 60 items the
        // remainder is 0, so the result is 2.
        if (items.size() % 30 == 0) {
            return items.size() / 30;
        } else {
            return items.size() / 30 + 1;
        }
    }

    /**
     * Passes false, so this continues paging from the current item count rather than restarting at
     * page 1.
     */
    private void reloadData() {
        loadData(false);
    }

    @Override
    public void scrollToTop() {
        // Returns without effect when called before onCreateView has created the list.
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Load-more is enabled. With a pre-load number of 6, the next page is asked for once the list
     * scrolls to within 6 rows of its end.
     */
    public class YouSubListAdapter extends BaseQuickAdapter<YouSubItemBean, BaseViewHolder> {
        public YouSubListAdapter(Context context, List<YouSubItemBean> items, int layout) {
            super(layout, items);
            this.setEnableLoadMore(true);
            this.setPreLoadNumber(6);
        }

        @Override
        public void convert(BaseViewHolder helper, final YouSubItemBean item) {
            ImageView avatar = helper.getView(R.id.avatar);
            TextView userName = helper.getView(R.id.user_name);
            TextView brief = helper.getView(R.id.brief);
            CommonUtils.loadImageWithPlaceholder(mContext, item.getChannel_pic(),
                    CommonUtils.getAvatarUrl(mContext, item.getChannel_pic()), avatar);
            userName.setText(CommonUtils.decodeUnicodeString(item.getChannel_name()));
            final View more = helper.getView(R.id.search_more);
            // The lambda captures this row's bean, so the popup acts on the item bound here even
            // after the holder is reused.
            more.setOnClickListener(v -> YouSubSubFragment.showItemMenu(YouSubSubFragment.this, more, item));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result bits are tested on their own. A resultCode of 3 both redraws the list and
        // forwards the result to the activity.
        if ((resultCode & FLAG_DATA_CHANGED) == FLAG_DATA_CHANGED) {
            adapter.notifyDataSetChanged();
        }
        // Bit 2 forwards the result to the hosting activity, which this cast requires to be a
        // MainActivity.
        if ((resultCode & 2) == 2) {
            ((MainActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        recyclerView = view.findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the fragment's own items list, so any change to items is what the
        // adapter shows after a notify.
        adapter = new YouSubListAdapter(getContext(), items, R.layout.you_sub_item);
        adapter.setLoadMoreView(new LoadMoreViewIds());
        // The load-more listener is bound to recyclerView and receives this fragment.
        adapter.setOnLoadMoreListener(new SubSubLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new SubItemClickListener(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        // Pull-to-refresh is delegated to a listener that receives this fragment.
        swipeRefreshLayout.setOnPullRefreshListener(new SubRefreshListener(this));

        return view;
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
        // Loads only once a user id exists. If the id arrives later, setUserId starts the
        // load.
        if (!TextUtils.isEmpty(this.userId)) {
            loadData(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Read by loadData as the list owner and by showPopupMenu to compare with the signed-in uid.
     */
    public String userId;

    /**
     * Before onCreateView this only stores the id, and onViewCreated loads it later. Once the
     * adapter exists, it restarts the list from page 1.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        if (adapter != null) {
            loadData(true);
        }
    }

    /**
     * Does nothing before onCreateView has created the adapter. A refresh asks for page 1 instead of
     * the next page.
     */
    public void loadData(boolean isRefresh) {
        if (adapter == null) {
            return;
        }
        if (isRefresh) {
            // On refresh, any running load-more state is ended before page 1 is requested.
            adapter.loadMoreComplete();
        }

        // A refresh always sends "1". Otherwise, with 65 items held, getPageCount gives 3 and "4"
        // is sent. The page size "30" must match the 30 used in getPageCount.
        String pageNum = isRefresh ? "1" : (getPageCount() + 1) + "";
        ApiClient.fetchYouSubList(getAppContext(), this.userId,
                pageNum, "30", new SubListCallback(this, getAppContext(), isRefresh));
    }

    private void showPopupMenu(View anchor, YouSubItemBean item) {
        // Focusable and outside-touchable, together with a background drawable, let a tap outside
        // close the popup.
        final PopupWindow popupWindow = new PopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x40000000));
        // Dims the whole activity window to 40% alpha. Nothing in this method undoes it; the
        // dismiss listener set at the end receives the fragment.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.you_search_popup, null);
        contentView.findViewById(R.id.action_channel).setOnClickListener(v -> {
            YouChannelActivity.start(getActivity(), item.getChannel_id(), item.getChannel_name());
            popupWindow.dismiss();
        });
        TextView collect = contentView.findViewById(R.id.action_collect);
        // userId must be non-null here. When the list belongs to the signed-in user, the
        // subscribe action and its divider are hidden.
        if (this.userId.equals(AppState.getUid(getAppContext()))) {
            contentView.findViewById(R.id.line1).setVisibility(View.GONE);
            collect.setVisibility(View.GONE);
        } else {
            // Label for the subscribe action, shown when the list belongs to another user.
            collect.setText("订阅");
            collect.setOnClickListener(v -> {
                ApiClient.createSubscription(getAppContext(), item.getChannel_id(), item.getChannel_name(),
                        item.getChannel_pic(), new SubscribeCallback(this, getAppContext()));
                popupWindow.dismiss();
            });
        }

        popupWindow.setContentView(contentView);
        // showAsDropDown places the popup under the anchor's bottom-left corner. The x offset
        // shifts it 160dp to the left, and the y offset of minus the anchor height lifts it to the
        // anchor's top edge.
        int xLocationOffset = -DensityUtil.dp2px(getAppContext(), 160f);
        int yGravityOffset = -anchor.getHeight();
        popupWindow.showAsDropDown(anchor, xLocationOffset, yGravityOffset);
        popupWindow.setOnDismissListener(new YouSubDismissListener(this));
    }
}
