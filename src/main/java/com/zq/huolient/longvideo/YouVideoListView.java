/*
 * Shows a pull-to-refresh, paged list of videos for a source id. onRefreshClick asks ApiClient for
 * the first page using getType, getSourceId and getExtraParam. loadMore asks for a further page
 * with the stored pageParams; both pass the results to callback objects given this view. getType,
 * getExtraParam, getLayoutId, getLayoutManager and bindItem are public hooks with defaults (type
 * 4, no extra parameter, the search result row, a vertical list), so subclasses can change the
 * request and the rows. Each row's more button opens a popup to open the channel or collect the
 * video.
 */
package com.zq.huolient.longvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

import app.adapter.LoadMoreViewIds;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import app.listener2.CollectCallback;
import app.listener2.PopupDismissAlphaRestore;
import app.listener2.YouVideoLoadMoreCallback;
import app.listener2.YouVideoItemClickListener;
import app.listener2.YouVideoRefreshCallback;
import app.listener2.YouVideoLoadMoreListener;
import app.listener2.YouVideoRefreshListener;

import java.util.List;

public class YouVideoListView extends RefreshView {
    public static final float PULL_RATIO = 0.3f;

    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public YouSearchResultAdapter adapter;
    public ShootRefreshView shootRefreshView;

    /**
     * Starts null and is handed as is to the adapter in getContentView.
     */
    public List<YouSearchListItemBean> items;
    /**
     * Paging state sent unchanged by loadMore. It stays null until something assigns it.
     */
    public YouPageParamsBean pageParams = null;

    private View createHeaderView() {
        View result = LayoutInflater.from(getContext()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = result.findViewById(R.id.shoot_view);
        return result;
    }

    public YouVideoListView(Context context) {
        super(context);
        initView(context);
    }

    public YouVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onRefreshClick() {
        // Calls into the adapter, so it must run only after getContentView; the callers here make
        // sure of that. The loading state is shown only for an empty list, so refreshing a filled
        // list keeps its rows visible.
        if (this.adapter.getItemCount() <= 0) {
            showLoading();
        }
        ApiClient.dispatchYouListByType(getType(), getContext().getApplicationContext(),
                getSourceId(), getExtraParam(), new YouVideoRefreshCallback(this, getContext().getApplicationContext()));
    }

    /**
     * Sends pageParams as it stands, with no null check.
     */
    public void loadMore() {
        ApiClient.dispatchYouPageByType(getType(), getContext().getApplicationContext(),
                pageParams, new YouVideoLoadMoreCallback(this, getContext().getApplicationContext()));
    }

    @Override
    public View getContentView() {
        // Inflated with a null root and the same ids as the fragment_hot layout used for the hot
        // list.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_hot, null, false);
        recyclerView = contentView.findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(getLayoutManager());

        // The row layout comes from the getLayoutId hook.
        adapter = new YouSearchResultAdapter(getContext(), items, getLayoutId());
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new YouVideoLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new YouVideoItemClickListener(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = contentView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new YouVideoRefreshListener(this));

        // Fetches only when a source id is set. Otherwise setSourceId starts the first load.
        if (getSourceId() != null) {
            this.onRefreshClick();
        }
        return contentView;
    }

    /**
     * Hook for subclasses; the default is a vertical linear list.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public class YouSearchResultAdapter extends BaseQuickAdapter<YouSearchListItemBean, BaseViewHolder> {
        public YouSearchResultAdapter(Context context, List<YouSearchListItemBean> items, int layout) {
            super(layout, items);
            this.setEnableLoadMore(true);
            this.setPreLoadNumber(6);
        }

        @Override
        // CAUTION: Never use static inner class because
        // this method will call the FatherClass's inner method
        public void convert(final BaseViewHolder helper, final YouSearchListItemBean item) {
            // Binding is delegated to bindItem so a subclass can replace how rows are filled.
            YouVideoListView.this.bindItem(mContext, helper, item);
        }
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Null means no extra parameter is sent with the first-page request.
     */
    public String getExtraParam() {
        return null;
    }
    public int getLayoutId() { return R.layout.you_search_result_item; }

    public String sourceId;

    /**
     * Before getContentView this only stores the id. Afterwards it fetches the first page for the
     * new id right away.
     */
    public void setSourceId(String id) {
        this.sourceId = id;
        if (this.adapter != null) {
            this.onRefreshClick();
        }
    }

    public void bindItem(Context context, BaseViewHolder helper, final YouSearchListItemBean item) {
        ImageView pic = helper.getView(R.id.pic);
        TextView length = helper.getView(R.id.length);
        View listLayout = helper.getView(R.id.playlist);
        final View listMore = helper.getView(R.id.playlist_more);
        TextView viewCount = helper.getView(R.id.view_count);
        TextView title = helper.getView(R.id.title);
        TextView channel = helper.getView(R.id.channel);
        TextView publish = helper.getView(R.id.publish);
        final View searchMore = helper.getView(R.id.search_more);
        // The placeholder URL is derived from the item id, and item.getPic() is the main image.
        CommonUtils.loadImageWithPlaceholder(getContext().getApplicationContext(), item.getPic(),
                CommonUtils.getYouCoverUrl(getContext().getApplicationContext(), item.getId()), pic);
        title.setText(CommonUtils.decodeUnicodeString(item.getTitle()));
        // Channel text is set only for non-empty names, and cleared for empty ones.
        if (!TextUtils.isEmpty(item.getChannel_name())) {
            channel.setText(CommonUtils.decodeUnicodeString(item.getChannel_name()));
        } else {
            // Rows are recycled, so clearing the text keeps a reused holder from showing the
            // previous row's channel.
            channel.setText("");
        }
        searchMore.setOnClickListener(v -> showPopupMenu(searchMore, item));
        // These are reset on every bind for the same reason: a recycled row always shows the
        // length and hides the playlist block.
        length.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        length.setText(item.getLength());
    }

    private void showPopupMenu(View anchor, YouSearchListItemBean item) {
        final PopupWindow popupWindow = new PopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x40000000));
        // The view's context must be an Activity for this cast. The window is dimmed to 40% alpha.
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.alpha = 0.4f;
        ((Activity) getContext()).getWindow().setAttributes(lp);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.you_search_popup, null);
        contentView.findViewById(R.id.action_channel).setOnClickListener(v -> {
            YouChannelActivity.start(getContext(), item.getChannel_id(), item.getChannel_name());
            popupWindow.dismiss();
        });

        // Sends the item's id, title, length and channel to ApiClient.collectVideo, then closes
        // the popup.
        contentView.findViewById(R.id.action_collect).setOnClickListener(v -> {
            ApiClient.collectVideo(getContext().getApplicationContext(), item.getId(),
                    item.getTitle(), item.getLength(), item.getChannel_id(), item.getChannel_name(),
                    new CollectCallback(this, getContext().getApplicationContext()));
            popupWindow.dismiss();
        });
        popupWindow.setContentView(contentView);
        // Moves the popup 160dp to the left of the anchor and up by the anchor's height, so it
        // lines up with the anchor's top edge rather than below it.
        int xLocationOffset = -DensityUtil.dp2px(getContext(), 160f);
        int yGravityOffset = -anchor.getHeight();
        popupWindow.showAsDropDown(anchor, xLocationOffset, yGravityOffset);
        // Set after the popup is shown; the listener receives this view.
        popupWindow.setOnDismissListener(new PopupDismissAlphaRestore(this));
    }

    /**
     * The same value goes to both the first-page and the next-page dispatch calls, so an override
     * changes both requests together.
     */
    public int getType() {
        return 4;
    }
}
