/*
 * Shows a vertical list of results for the key word in sourceKey, paged from ApiClient into an
 * AppState list chosen by sourceType. Each row has a popup for opening the channel, opening the
 * home page for the item's uid, or collecting the video. setSource stores the type and key and,
 * once the view exists, restarts from page 1; before that, onViewCreated does the first load if a
 * key is set. Load-more, row-click, pull-refresh, collect and popup-dismiss listeners each receive
 * this fragment and work through its public fields and static helpers. sourceType must be set
 * before onCreateView, because the list the adapter holds is picked there.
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
import app.state.AppState;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import app.listener2.LoadMoreListener;
import app.listener2.ItemClickPlayListener;
import app.listener2.RefreshPullListener;
import app.listener2.MoreListCallback;
import app.listener2.MoreCollectCallback;
import app.listener2.MorePopupDismissListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class BaseYouMoreListFragment extends BaseFragment  {

    public RecyclerView recyclerView;

    public YouMoreListAdapter adapter;


    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public ShootRefreshView shootRefreshView;
    public static final int REFRESH_FLAG = 1;
    public final static float PULL_RATIO = 0.3f;

    /**
     * Selects the AppState list. It is read when the adapter is created, so a later change does
     * not rebind the adapter.
     */
    public int sourceType;
    /**
     * Key word sent with every fetch. An empty key skips the load in onViewCreated.
     */
    public String sourceKey;

    @Override
    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Empties the AppState list for the current sourceType. That is the same list the adapter was
     * built on only if sourceType has not changed since onCreateView.
     */
    public void clearCache() {
        AppState.getListOfType(sourceType).clear();
    }

    /**
     * Example: resultCode 1 redraws, 2 forwards, and 3 does both. Forwarding needs the host
     * activity to be MainActivity for the cast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bit 1: list items changed, bit 2: forward the result to the activity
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
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hot, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext()));
        // Rows are laid out one per line, and the bound list comes from the sourceType field
        // rather than an abstract getter.
        adapter = new YouMoreListAdapter(getContext(),
                AppState.getListOfType(sourceType), R.layout.you_search_result_item);
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new ItemClickPlayListener(this));

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new RefreshPullListener(this));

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

    private View createHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = (ShootRefreshView) view.findViewById(R.id.shoot_view);
        return view;
    }

    private void loadFirstPage() {
        loadData(false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Uses the refresh path, so the first request is page 1 and any pending load-more state is
        // ended first.
        if (!TextUtils.isEmpty(sourceKey)) {
            loadData(true);
        }
    }

    /**
     * Static entry for appending the next page.
     */
    public static void loadMore(BaseYouMoreListFragment fragment) {
        fragment.loadData(false);
    }


    public void loadData(boolean refresh) {
        if (adapter == null) return;
        if (refresh) {
            adapter.loadMoreComplete();
        }
        // The next page is derived from what the adapter already holds. If AppState.countPages
        // reports 2 for its data, page 3 is requested, with 30 rows per page.
        String page = refresh ? "1" : String.valueOf(AppState.countPages(adapter.getData()) + 1);

        ApiClient.fetchYouMoreGroup(getAppContext(), sourceKey, page, "30",
                new MoreListCallback(this, getAppContext(), refresh));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return false;
    }


    /**
     * If called before onCreateView, only the fields change and onViewCreated loads later.
     * Afterwards, page 1 is fetched at once for the new key, but the adapter keeps the list chosen
     * by the earlier sourceType.
     */
    public void setSource(int source, String keyWord) {
        sourceType = source;
        sourceKey = keyWord;
        if (adapter != null) {
            loadData(true);
        }
    }


    /**
     * Rows for this list. Load-more is enabled and is triggered when scrolling comes within 6 rows
     * of the end.
     */
    public class YouMoreListAdapter extends BaseQuickAdapter<YouMoreListItemBean, BaseViewHolder> {

        public YouMoreListAdapter(Context context, List<YouMoreListItemBean> data, int layoutId) {
            super(layoutId, data);
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        @Override
        public void convert(BaseViewHolder holder, YouMoreListItemBean contentBean) {

            ImageView pic = holder.getView(R.id.pic);
            TextView length = holder.getView(R.id.length);
            View playlist = holder.getView(R.id.playlist);
            View playListMore =  holder.getView(R.id.playlist_more);

            TextView viewCount =  holder.getView(R.id.view_count);
            TextView title =  holder.getView(R.id.title);
            TextView channel = holder.getView(R.id.channel);
            TextView publish = holder.getView(R.id.publish);
            View searchMore =  holder.getView(R.id.search_more);
            // Glide is given the application context, so the image request is not tied to this
            // fragment's lifecycle.
            Glide.with(mContext.getApplicationContext()).load(contentBean.getPic()).into(pic);
            title.setText(CommonUtils.decodeUnicodeString(contentBean.getTitle()));
            // Channel text is only written when a name is present; otherwise it is cleared.
            if (!TextUtils.isEmpty(contentBean.getChannel_name())) {
                channel.setText(CommonUtils.decodeUnicodeString(contentBean.getChannel_name()));
            } else {
                // Rows are recycled, so clearing here stops a previous row's channel name from
                // staying on screen.
                channel.setText("");
            }

            searchMore.setOnClickListener(v -> BaseYouMoreListFragment.showActionPopup(BaseYouMoreListFragment.this, searchMore, contentBean));
            // This list always shows the duration and hides the playlist badge; it has no playlist
            // case.
            length.setVisibility(View.VISIBLE);
            playlist.setVisibility(View.GONE);
            length.setText(contentBean.getLength());
            publish.setText(contentBean.getTime());
        }

    }

    /**
     * Static bridge the row's more button uses to open the popup for the given fragment.
     */
    public static void showActionPopup(BaseYouMoreListFragment fragment, View searchMore, YouMoreListItemBean contentBean) {
        fragment.showPopupWindow(searchMore, contentBean);
    }

    public static int getSourceType(BaseYouMoreListFragment fragment) {
        return fragment.sourceType;
    }

    /**
     * Dims the whole activity window to 0.4 alpha before showing the popup. The dismiss listener
     * set at the end receives this fragment.
     */
    private void showPopupWindow(View view, YouMoreListItemBean contentBean) {
        final PopupWindow popWnd = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击空白处时，隐藏掉pop窗口
        popWnd.setFocusable(true);
        popWnd.setOutsideTouchable(true);
        // A background drawable is set because outside-touch dismissal of a PopupWindow depends on
        // one on older platform releases.
        popWnd.setBackgroundDrawable(new ColorDrawable(0x40000000));
        //设置背景半透明
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.you_search_popup, null);

        popupView.findViewById(R.id.action_channel).setOnClickListener(v -> {
            YouChannelActivity.start(getActivity(), contentBean.getChannel_id(), contentBean.getChannel_name());
            popWnd.dismiss();
        });
        // The home action is made visible explicitly here, whereas the popup in
        // BaseYouMoreVideoListFragment leaves it as the layout defines.
        popupView.findViewById(R.id.action_home).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.action_home).setOnClickListener(v -> {
            YouHomePageActivity.start(getActivity(), contentBean.getUid(), "", contentBean.getAvatar());
            popWnd.dismiss();
        });
        popupView.findViewById(R.id.action_collect).setOnClickListener(v -> {
            // Collect sends the item's video_id with its title, length and channel, and reports to
            // a callback that holds this fragment.
            ApiClient.collectVideo(getAppContext(), contentBean.getVideo_id(), contentBean.getTitle(), contentBean.getLength(), contentBean.getChannel_id(), contentBean.getChannel_name()
                    , new MoreCollectCallback(this, getAppContext()));

            popWnd.dismiss();
        });
        // Replaces the anchor view passed to the constructor with the inflated action menu.
        popWnd.setContentView(popupView);
        // The popup is shifted left by 160 dp and up by the anchor's height, so its top lines up
        // with the top of the more button instead of sitting below it.
        int offsetX = DensityUtil.dp2px(getAppContext(), 160.0F);
        popWnd.showAsDropDown(view, -offsetX, -view.getHeight());

        popWnd.setOnDismissListener(new MorePopupDismissListener(this));
    }

}
