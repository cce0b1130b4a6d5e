/*
 * Shows a search-style list of videos and playlists, whose rows come from ApiClient requests
 * chosen by getSearchType(). onCreateView builds the list with the overridable layout manager and
 * row layout and wires load-more, click and refresh listeners that hold this fragment. It also
 * makes the first request if getKeyword() is not null. That first request goes through loadData
 * with the keyword and extra parameter, while follow-up requests go through loadDataWithParams
 * with pageParams, so paging state lives in pageParams rather than in a page count. Rows are bound
 * in the overridable convert, and each row's more button opens a popup for the channel or for
 * collecting the item.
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
import app.common.ui.DensityUtil;
import app.listener2.YouVideoListCallback;
import app.listener2.YouListCallback;
import app.listener2.YouCollectCallback;
import app.listener2.BaseYouDismissListener;
import app.listener2.VideoLoadMoreListener;
import app.listener2.VideoItemClickListener;
import app.listener2.VideoRefreshListener;

import java.util.List;

/**
 * Search-style list. Subclasses supply the keyword and search type, and may override the layout
 * manager, row layout, extra parameter and row binding.
 */
public abstract class BaseYouMoreVideoListFragment extends BaseFragment  {


    public RecyclerView recyclerView;
    /**
     * List handed to the adapter when the view is created. It needs assigning before onCreateView,
     * because if it is still null the adapter starts from its own empty list.
     */
    public List<YouSearchListItemBean> dataList;

    public YouSearchResultAdapter adapter;

    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public ShootRefreshView shootRefreshView;
    public final static float PULL_RATIO = 0.3f;
    /**
     * Paging parameters for loadDataWithParams; null until something assigns them.
     */
    public YouPageParamsBean pageParams = null;

    public abstract String getKeyword();
    public abstract int getSearchType();

    /**
     * Extra request parameter. It is null by default, and subclasses may supply one.
     */
    public String getExtraParam() {
        return null;
    }

    @Override
    public void scrollToTop() {
        if (recyclerView == null) return;
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Hook for subclasses to change the arrangement; the default puts one item per row.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Example: resultCode 3 both redraws and forwards, while 2 only forwards. Forwarding casts the
     * host, which must be MainActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bit 1: list items changed, bit 2: forward the result to the activity
        if ((resultCode & 1) == 1) {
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
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = new YouSearchResultAdapter(getContext(), dataList, getItemLayout());
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new VideoLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new VideoItemClickListener(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new VideoRefreshListener(this));

        // The first fetch starts here rather than in onViewCreated. It only checks for null, so an
        // empty keyword still triggers a request.
        if (getKeyword() != null) {
            loadData();
        }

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

    public int getItemLayout() {
        return R.layout.you_search_result_item;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    /**
     * No page number is sent. The request is chosen by search type and carries the keyword and
     * extra parameter, and YouVideoListCallback receives this fragment.
     */
    public void loadData() {

        ApiClient.dispatchYouListByType(getSearchType(),
                getAppContext(), getKeyword(), getExtraParam(),
                new YouVideoListCallback(this, getAppContext()));
    }

    /**
     * Follow-up request built solely from pageParams and reported through YouListCallback instead.
     */
    public void loadDataWithParams() {
        ApiClient.dispatchYouPageByType(getSearchType(),
                getAppContext(), pageParams,
                new YouListCallback(this, getAppContext()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return false;
    }

    /**
     * Row adapter that hands all binding to the fragment's convert, so subclasses change rows by
     * overriding convert. Load-more is triggered within 6 rows of the end.
     */
    public class YouSearchResultAdapter extends BaseQuickAdapter<YouSearchListItemBean, BaseViewHolder> {

        public YouSearchResultAdapter(Context context, List<YouSearchListItemBean> data, int layoutId) {
            super(layoutId, data);
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        @Override
        public void convert(BaseViewHolder holder, YouSearchListItemBean contentBean) {
            BaseYouMoreVideoListFragment.this.convert(mContext,holder, contentBean);
        }
    }

    /**
     * Binds one row. An empty play_list_id means a single video; any other value is treated as a
     * playlist.
     */
    public void convert(Context mContext, BaseViewHolder holder, YouSearchListItemBean contentBean) {
        ImageView pic = holder.getView(R.id.pic);
        TextView length = holder.getView(R.id.length);
        View playlist = holder.getView(R.id.playlist);
        View playListMore =  holder.getView(R.id.playlist_more);

        TextView viewCount =  holder.getView(R.id.view_count);
        TextView title =  holder.getView(R.id.title);
        TextView channel = holder.getView(R.id.channel);
        TextView publish = holder.getView(R.id.publish);
        View searchMore =  holder.getView(R.id.search_more);
        // Loads getPic() into the image, and also passes a second URL built from the item id.
        CommonUtils.loadImageWithPlaceholder(getAppContext(), contentBean.getPic(), CommonUtils.getYouCoverUrl(getAppContext(), contentBean.getId()), pic);
        title.setText(CommonUtils.decodeUnicodeString(contentBean.getTitle()));
        if (!TextUtils.isEmpty(contentBean.getChannel_name())) {
            channel.setText(CommonUtils.decodeUnicodeString(contentBean.getChannel_name()));
        } else {
            channel.setText("");
        }

        searchMore.setOnClickListener(v -> showPopupWindow(searchMore, contentBean));
        if (TextUtils.isEmpty(contentBean.getPlay_list_id())) {
            length.setVisibility(View.VISIBLE);
            playlist.setVisibility(View.GONE);
            length.setText(contentBean.getLength());
            // Example: publish "2 days" and view count "300" produce "2 days . 300".
            publish.setText(contentBean.getPublish() + " . " + contentBean.getView_count());
        } else {
            length.setVisibility(View.GONE);
            playlist.setVisibility(View.VISIBLE);
            // Playlist rows hide the length, show the playlist badge and put the video count in
            // both viewCount and the publish line, so 12 becomes "12个视频".
            viewCount.setText(contentBean.getPlay_list_video_count());
            publish.setText(contentBean.getPlay_list_video_count() + "个视频");
        }
    }


    /**
     * Same popup as in the more-list fragment, without the home action. It dims the activity
     * window to 0.4 alpha, offers channel and collect, and hands dismissal to a listener holding
     * this fragment.
     */
    private void showPopupWindow(View view, YouSearchListItemBean contentBean) {
        final PopupWindow popWnd = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击空白处时，隐藏掉pop窗口
        popWnd.setFocusable(true);
        popWnd.setOutsideTouchable(true);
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
        popupView.findViewById(R.id.action_collect).setOnClickListener(v -> {
            // Collect sends the item's id, whereas the more-list fragment sends video_id.
            ApiClient.collectVideo(getAppContext(), contentBean.getId(), contentBean.getTitle(), contentBean.getLength(), contentBean.getChannel_id(), contentBean.getChannel_name()
                    , new YouCollectCallback(this, getAppContext()));

            popWnd.dismiss();
        });
        popWnd.setContentView(popupView);
        int offsetX = DensityUtil.dp2px(getAppContext(), 160.0F);
        // Shifted left by 160 dp and up by the anchor's height, so it opens level with the top of
        // the button.
        popWnd.showAsDropDown(view, -offsetX, -view.getHeight());
        popWnd.setOnDismissListener(new BaseYouDismissListener(this));
    }


}
