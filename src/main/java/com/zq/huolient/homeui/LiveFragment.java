/*
 * Shows a two-column grid of items under an image banner, with pull-to-refresh and load-more
 * paging. onCreateView builds the grid, its spacing decoration, TvAdapter and the refresh layout,
 * requests banners, and then adds the banner as the adapter's header; onViewCreated then requests
 * the first page. Each ApiClient request takes a callback object from app.listener that is handed
 * this fragment, and the public static helpers give such outside code access to bannerItems,
 * updateBanner and loadPage. The next page number is never stored: loadPage works it out from the
 * adapter's item count and PAGE_SIZE.
 */
package com.zq.huolient.homeui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.zq.huolient.R;
import com.zq.huolient.base.MyGridLayoutManager;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.beans.BannerItem;
import com.zq.huolient.globalstatic.BaseFragment;

import app.adapter.LoadMoreViewIds;
import app.api.ApiClient;
import app.common.ui.DensityUtil;
import app.listener.GlideImageLoader;
import app.listener.LiveBannerCallback;
import app.listener.LiveBannerClickListener;
import app.listener.LiveItemClickListener;
import app.listener.LiveListCallback;
import app.listener.LiveLoadMoreListener;
import app.listener.LiveRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment {
    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public ShootRefreshView shootRefreshView;
    public RecyclerView recyclerView;
    /**
     * Items asked for per page. getPageCount divides the adapter's item count by this value, so it
     * must match the number the server returns per page or paging will not advance.
     */
    public static final int PAGE_SIZE = 100;
    public RecyclerView recyclerView2;
    public TvAdapter adapter;
    public List<BannerItem> items = new ArrayList<>();
    public List<BannerItem> bannerItems;
    public List<BannerItem> cachedBannerItems;
    public Banner banner;
    public BannerAdapter bannerAdapter;
    public static final float PULL_RATIO = 0.3f;


    @Override
    public void scrollToTop() {
        // recyclerView stays null until onCreateView runs, so a call before then does nothing.
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }


    /**
     * Adds the given pixel spacing between the two grid columns and below every row.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public GridSpacingDecoration(int padding) {
            spacing = padding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // the banner header takes position 0, so channels start at 1
            int pos = parent.getChildAdapterPosition(view) - 1;
            // two columns: the left one pads right, the right one pads left
            int mode = pos % 2;
            // Example: adapter position 3 gives pos 2 and mode 0, so that item gets right spacing.
            // The header at position 0 gives pos -1, and -1 % 2 is -1 in Java, so it matches no
            // case and gets only bottom spacing.
            switch (mode) {
                case 0:
                    outRect.right = spacing;
                    break;
                case 1:
                    outRect.left = spacing;
                    break;
            }

            outRect.bottom = spacing;
        }
    }

    /**
     * Binds only each item's text into the grid cell. With load-more on, the library asks for more
     * once the list is scrolled within 10 items of its end.
     */
    public static class TvAdapter extends BaseQuickAdapter<BannerItem, BaseViewHolder> {

        public TvAdapter(Context context, List<BannerItem> data) {
            super(R.layout.tv_grid_item, data);
            setEnableLoadMore(true);
            setPreLoadNumber(10);
        }

        @Override
        public void convert(BaseViewHolder helper, BannerItem item) {
            final TextView text = helper.getView(R.id.text);
            text.setText(item.getText());
        }
    }

    /**
     * Loads each item's picture into the img view of whichever layout id is passed to the
     * constructor.
     */
    private static class BannerAdapter extends BaseQuickAdapter<BannerItem, BaseViewHolder> {

        public BannerAdapter(Context context, List<BannerItem> data, int view) {
            super(view, data);
        }

        @Override
        public void convert(BaseViewHolder helper, BannerItem item) {
            final ImageView img = helper.getView(R.id.img);
            Glide.with(mContext)
                    .load(item.getPic())
                    .into(img);
        }
    }

    /**
     * Inflated without a parent; as a side effect it also stores the header's ShootRefreshView in
     * the field.
     */
    private View createRefreshHeader() {
        final View header = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = (ShootRefreshView) header.findViewById(R.id.shoot_view);
        return header;
    }

    /**
     * Makes the same request as load-more: it asks for the page after those already held rather
     * than restarting at page 1.
     */
    private void refreshData() {
        loadPage(false);
    }

    /**
     * Must run after onCreateView has created adapter. Adding the banner as a header moves every
     * data item down one adapter position, and GridSpacingDecoration subtracts that position back
     * out.
     */
    private void initBanner() {
        final View header = LayoutInflater.from(getActivity()).inflate(R.layout.advertisment_banner, null);
        banner = (Banner) header.findViewById(R.id.banner);
        banner.setOnBannerListener(new LiveBannerClickListener(this));

        adapter.addHeaderView(header);
    }

    /**
     * Needs bannerItems set first through setBannerItems. It fills images and titles in the same
     * order so each title lines up with its picture, then starts the banner with Glide loading the
     * images.
     */
    private void updateBanner() {
        final List<Object> images = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        for (final BannerItem item : bannerItems) {
            images.add(item.getPic());
            titles.add(item.getText());
        }
        banner.setImages(images).setBannerTitles(titles).setImageLoader(new GlideImageLoader()).start();
    }

    public void loadBanners() {
        ApiClient.fetchBanners(getAppContext(), new LiveBannerCallback(this, getAppContext()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bit 1 refreshes the list, bit 2 forwards the result to the activity
        if ((resultCode & 1) == 1) {
            // Example: resultCode 3 has both bits set, so the list is redrawn and the result is
            // also passed on to the activity.
            adapter.notifyDataSetChanged();
        }
        // The cast assumes the host is MainActivity; any other host activity throws
        // ClassCastException here.
        if ((resultCode & 2) == 2) {
            ((MainActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_hot, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.hot_grid_view);
        recyclerView.addItemDecoration(new LiveFragment.GridSpacingDecoration(DensityUtil.dp2px(getContext(), 2.0F)));
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 2));
        adapter = new LiveFragment.TvAdapter(getContext(), items);
        adapter.setLoadMoreView(new LoadMoreViewIds());
        // The recycler view is passed so the adapter can watch its scrolling for load-more.
        adapter.setOnLoadMoreListener(new LiveLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new LiveItemClickListener(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setHeaderView(createRefreshHeader());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new LiveRefreshListener(this));

        loadBanners();
        initBanner();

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
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // With an empty adapter getPageCount is 0, so this first call requests page 1.
        loadPage(false);
    }

    /**
     * Ceiling division of the adapter's data count by PAGE_SIZE: 0 items give 0, 100 give 1, and
     * 150 give 2. adapter.getData() holds only data items, not the banner header.
     */
    public int getPageCount() {
        List<BannerItem> items = adapter.getData();
        int page;
        if (items.size() % PAGE_SIZE == 0) {
            page = items.size() / PAGE_SIZE;
        } else {
            page = items.size() / PAGE_SIZE + 1;
        }
        return page;
    }

    /**
     * Stores the list on the given fragment and returns it; updateBanner reads it later.
     */
    public static List setBannerItems(LiveFragment f, List bannerItems) {
        f.bannerItems = bannerItems;
        return bannerItems;
    }

    public static List getBannerItems(LiveFragment f) {
        return f.bannerItems;
    }

    public static void updateBannerFor(LiveFragment f) {
        f.updateBanner();
    }

    public static void loadMore(LiveFragment f) {
        f.loadPage(false);
    }

    /**
     * With clear set, it requests page 1 and first ends any running load-more. Otherwise it
     * requests the page after those held; for example, 200 items give page 3. The clear flag is
     * passed on to LiveListCallback.
     */
    public void loadPage(boolean clear) {
        String page = clear ? "1" : "" + (getPageCount() + 1);

        if(clear){
            adapter.loadMoreComplete();
        }
        ApiClient.fetchTvList(getAppContext(), page,
                String.valueOf(PAGE_SIZE), new LiveListCallback(this, getAppContext(), clear));
    }
}
