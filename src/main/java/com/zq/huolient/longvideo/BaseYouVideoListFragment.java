/*
 * Provides a video list screen that subclasses specialise by supplying a search type and word.
 * onCreateView wires a RecyclerView with a load-more adapter inside a pull-to-refresh layout, then
 * runs refreshData when a search word is present. refreshData and loadMore hand the search type,
 * word, sort order or the shared pageParams to ApiClient, and each callback object receives this
 * fragment. Each row is bound by bindItem as either a single video or a playlist, and its more
 * button opens a popup that offers channel navigation and favouriting through collectItem.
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
import app.listener2.VideoListCallback;
import app.listener2.VideoListFavoriteCallback;
import app.listener2.VideoListFetchCallback;
import app.listener2.VideoListItemClickListener;
import app.listener2.VideoListLoadMoreListener;
import app.listener2.VideoListPopupDismissListener;
import app.listener2.VideoListRefreshView;
import app.listener2.VideoListSwipeRefreshListener;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;

import java.util.List;

/*
 * 视频列表基类：下拉刷新、加载更多与收藏
 */
public abstract class BaseYouVideoListFragment extends BaseFragment {

    public static final float PULL_RATIO = 0.3f;

    public RecyclerView recyclerView;
    public YouSearchResultAdapter adapter;
    /**
     * Row data given to the adapter when the view is created; this class only reads it.
     */
    public List<YouSearchListItemBean> items;
    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public RefreshView refreshView;
    public ShootRefreshView shootRefreshView;

    /**
     * Paging state sent with each loadMore request; it starts null and is not assigned in this
     * class.
     */
    public YouPageParamsBean pageParams = null;

    /**
     * Inflates the pull-down header without a parent because setHeaderView in onCreateView
     * attaches it, and keeps its ShootRefreshView in a field so other code can reach it.
     */
    private View createRefreshHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = (ShootRefreshView) view.findViewById(R.id.shoot_view);
        return view;
    }

    /**
     * Binds one row and is called from the adapter's convert for every bound row, so subclasses
     * can override it to change how rows are filled. Holders are recycled, so each branch below
     * sets the visibility of every view it touches instead of relying on the layout's defaults.
     */
    public void bindItem(Context context, BaseViewHolder holder, YouSearchListItemBean item) {
        ImageView thumbView = (ImageView) holder.getView(R.id.pic);
        TextView durationView = (TextView) holder.getView(R.id.length);
        View playlistView = holder.getView(R.id.playlist);
        View viewListMore = holder.getView(R.id.playlist_more);
        TextView videoCountView = (TextView) holder.getView(R.id.view_count);
        TextView titleView = (TextView) holder.getView(R.id.title);
        TextView channelNameView = (TextView) holder.getView(R.id.channel);
        TextView summaryView = (TextView) holder.getView(R.id.publish);

        View searchButton = holder.getView(R.id.search_more);

        // Passes the item's picture URL and a cover URL built from its id to the shared image
        // loader.
        CommonUtils.loadImageWithPlaceholder(getAppContext(),
                item.getPic(), CommonUtils.getYouCoverUrl(getAppContext(), item.getId()), thumbView);
        titleView.setText(CommonUtils.decodeUnicodeString(item.getTitle()));
        // An empty or null channel name hides the channel line altogether.
        if (!TextUtils.isEmpty(item.getChannel_name())) {
            channelNameView.setVisibility(View.VISIBLE);
            channelNameView.setText(CommonUtils.decodeUnicodeString(item.getChannel_name()));
        }
        else {
            channelNameView.setVisibility(View.GONE);
        }
        // The lambda captures this item, so each rebind of a recycled row points the popup at the
        // row's current item.
        searchButton.setOnClickListener(v -> showItemPopup(searchButton, item));

        // Rows without a playlist id are single videos that show their length; rows with one are
        // playlists that show a video count instead.
        if (TextUtils.isEmpty(item.getPlay_list_id())) {
            durationView.setVisibility(View.VISIBLE);
            playlistView.setVisibility(View.GONE);

            durationView.setText(item.getLength());

            // The summary is only written when both publish and view count are present, and is
            // cleared otherwise.
            if (TextUtils.isEmpty(item.getPublish()) || TextUtils.isEmpty(item.getView_count())) {
                summaryView.setText("");
            }
            else {
                // For example, publish "A" and view count "B" give the text "A . B".
                summaryView.setText(item.getPublish() + " . " + item.getView_count());
            }
        }
        else {
            //hiden length
            //show playlist and video count
            durationView.setVisibility(View.GONE);
            playlistView.setVisibility(View.VISIBLE);

            videoCountView.setText(item.getPlay_list_video_count());

            // For a count of "12" the summary reads "12个视频"; the same count also fills the
            // playlist badge above.
            summaryView.setText(item.getPlay_list_video_count() + "个视频");
        }
    }

    @Override
    public void scrollToTop() {
        // recyclerView is null until onCreateView runs, so a scroll request before that does
        // nothing.
        if (null != recyclerView) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Requests the first page again; the response goes to a VideoListCallback that holds this
     * fragment.
     */
    public void refreshData() {
        if (null == adapter) {
            //not created.
            return;
        }

        // Subclasses that return false from isRefreshVisible skip the loading indicator but still
        // fetch.
        if (isRefreshVisible()) {
            refreshView.showLoading();
        }
        ApiClient.dispatchYouListByType(getSearchType(), getAppContext(), getSearchWord(),
                getSortOrder(), new VideoListCallback(this, getAppContext()));
    }

    /**
     * Fetches the next page with the current pageParams; the response goes to a
     * VideoListFetchCallback holding this fragment.
     */
    public void loadMore() {
        ApiClient.dispatchYouPageByType(getSearchType(), getAppContext(), pageParams,
                new VideoListFetchCallback(this, getAppContext()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is read as bit flags: bit 0 redraws the list and bit 1 passes the result on
        // to MainActivity. For example, 3 does both, 2 only forwards and 1 only redraws.
        if ((resultCode & 1) == 1) {
            adapter.notifyDataSetChanged();
        }
        if ((resultCode & 2) == 2) {
            ((MainActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null word makes onCreateView skip the first load.
     */
    public abstract String getSearchWord();

    public String getEmptyText() {
        return null;
    }

    /**
     * The default passes null as the sort order in refreshData's request; subclasses may override
     * it.
     */
    public String getSortOrder() {
        return null;
    }

    /**
     * Selects the request kind for both refreshData and loadMore; the value 1 also hides the
     * channel entry in the item popup.
     */
    public abstract int getSearchType();

    /**
     * Row layout given to the adapter; bindItem looks views up by these ids, so an override must
     * keep the same ids.
     */
    public int getItemLayoutId() {
        return R.layout.you_search_result_item;
    }

    /**
     * All view setup is done in onCreateView, so nothing happens here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //do nothing
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Setup order matters: the adapter and refreshView must exist before refreshData runs at
        // the end, because refreshData returns early without an adapter and calls
        // refreshView.showLoading.
        View rootView = inflater.inflate(R.layout.fragment_hot, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(createLayoutManager());

        adapter = new YouSearchResultAdapter(getContext(), items, getItemLayoutId());
        adapter.setLoadMoreView(new LoadMoreViewIds());
        // Load-more is tied to recyclerView so the adapter can follow its scrolling; requests go
        // to a VideoListLoadMoreListener holding this fragment.
        adapter.setOnLoadMoreListener(new VideoListLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new VideoListItemClickListener(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setHeaderView(createRefreshHeader());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        // A pull on the layout is handled by a VideoListSwipeRefreshListener that receives this
        // fragment.
        swipeRefreshLayout.setOnPullRefreshListener(new VideoListSwipeRefreshListener(this));

        // refreshView is built around rootView and is what this method returns, so it is the view
        // the fragment shows.
        refreshView = new VideoListRefreshView(this, getContext(), rootView);

        if (getSearchWord() == null) {
            //no-op
        }
        else {
            refreshData();
        }

        return refreshView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //no-op;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //no-op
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

    /**
     * Builds a focusable popup for one row; being outside-touchable with a background drawable
     * lets a tap outside close it.
     */
    private void showItemPopup(View anchor, YouSearchListItemBean item) {
        PopupWindow popupWindow = new PopupWindow(anchor,
                ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x40000000));

        // Dims the whole activity window to 40% opacity while the popup is open; the
        // VideoListPopupDismissListener set below receives this fragment when the popup closes.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.you_search_popup, null);

        if (1 == getSearchType()) {
            //类型为 1 时不显示频道入口
            contentView.findViewById(R.id.action_channel).setVisibility(View.GONE);
            contentView.findViewById(R.id.line1).setVisibility(View.GONE);
        }
        else {
            contentView.findViewById(R.id.action_channel).setOnClickListener(v -> {
                YouChannelActivity.start(getActivity(), item.getChannel_id(), item.getChannel_name());
                popupWindow.dismiss();
            });
        }

        if (!TextUtils.isEmpty(item.getPlay_list_id())) {
            //不支持在播放列表收藏
            contentView.findViewById(R.id.action_collect).setVisibility(View.GONE);
            // line1 is hidden in this branch too, so the divider disappears when either entry is
            // hidden.
            contentView.findViewById(R.id.line1).setVisibility(View.GONE);
        }
        else {
            contentView.findViewById(R.id.action_collect).setOnClickListener(v -> {
                collectItem(item);
                popupWindow.dismiss();
            });
        }

        popupWindow.setContentView(contentView);

        // Shifts the popup 160dp to the left, for example 480px at density 3. It also moves up by
        // the anchor's height, so its top lines up with the anchor's top instead of sitting below
        // it.
        int spreadX = -DensityUtil.dp2px(getAppContext(), 160.0f);
        int spreadY = -anchor.getHeight();
        popupWindow.showAsDropDown(anchor, spreadX, spreadY);
        popupWindow.setOnDismissListener(new VideoListPopupDismissListener(this));
    }

    /**
     * Sends the item's id, title, length, channel id and channel name as a favourite; the outcome
     * is handled by a VideoListFavoriteCallback holding this fragment.
     */
    public void collectItem(YouSearchListItemBean item) {
        ApiClient.collectVideo(getAppContext(), item.getId(), item.getTitle(), item.getLength()
                , item.getChannel_id(), item.getChannel_name(),
                new VideoListFavoriteCallback(BaseYouVideoListFragment.this, getAppContext()));
    }

    /**
     * Hook for subclasses; true shows the loading state on each refreshData.
     */
    public boolean isRefreshVisible() {
        return true;
    }

    /**
     * Inner class, so convert can call the fragment's bindItem and subclasses can change row
     * binding by overriding that method.
     */
    public class YouSearchResultAdapter extends BaseQuickAdapter<YouSearchListItemBean, com.chad.library.adapter.base.BaseViewHolder> {
        public YouSearchResultAdapter(Context context, List<YouSearchListItemBean> items, int layoutId) {
            super(layoutId, items);
            // Load-more is on and asks for the next page once scrolling comes within 6 rows of the
            // end.
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        @Override
        public void convert(BaseViewHolder holder, YouSearchListItemBean item) {
            bindItem(mContext, holder, item);
        }
    }
}
