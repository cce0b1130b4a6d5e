/*
 * Fragment showing a paged vertical feed of posts. Each row shows an avatar, name, message, time,
 * online state, message-type icon, gender-colored age label, location and up to three tags.
 * onCreateView builds the list and refresh header, then loadBanners requests banner data through a
 * DynamicBannerCallback given this fragment. setBannerItems and buildBanner are static entries
 * that store banner items and turn them into a carousel above the list. onViewCreated starts
 * loadData, which asks ApiClient for 30 posts and passes the refresh flag to a
 * DynamicListCallback.
 */
package com.zq.huolient.homeui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.beans.BannerItem;
import com.zq.huolient.beans.DynamicItemBean;
import com.zq.huolient.globalstatic.BaseFragment;

import app.adapter.LoadMoreViewIds;
import app.listener.DynamicLoadMoreListener;
import app.listener.DynamicItemClickListener;
import app.listener.DynamicRefreshListener;
import app.listener.DynamicBannerClickListener;
import app.listener.DynamicListCallback;
import app.listener.DynamicBannerCallback;
import app.listener.GlideImageLoader;
import app.api.ApiClient;
import app.state.AppState;
import app.common.ui.CommonUtils;
import com.bumptech.glide.Glide;
import voip.handlers.MessageTypeMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 生命周期：onAttach()[绑定activity]—>onCreate()[需要清理的...]—>
 * onCreateView()[setContentView]—onActivityCreated()—>onStart()—>onResume()—
 * >onPause()—>onStop()—>onDestroyView()—>onDestroy()—>onDetach()
 */
public class DynamicFragment extends BaseFragment {
    public static final float PULL_RATIO = 0.3f;
    public static final int FIRST_PAGE = 1;
    public DynamicAdapter adapter;
    public RecyclerView recyclerView;
    public SuperSwipeRefreshLayout refreshLayout;
    public ShootRefreshView shootRefreshView;
    public RecyclerView listView;
    public Banner banner;
    public List<BannerItem> bannerItems;
    public List<BannerItem> cachedBannerItems;
    public BannerAdapter bannerAdapter;

    /**
     * Stores the list on the fragment and returns the same reference, so a caller can assign and
     * use it in one expression.
     */
    public static List setBannerItems(DynamicFragment fragment, List items) {
        fragment.bannerItems = items;
        return items;
    }

    public static List getBannerItems(DynamicFragment fragment) {
        return fragment.bannerItems;
    }

    /**
     * buildBannerView reads bannerItems, so setBannerItems has to be called first.
     */
    public static void buildBanner(DynamicFragment fragment) {
        fragment.buildBannerView();
    }

    public static void loadMore(DynamicFragment fragment) {
        fragment.loadData(false);
    }

    private void buildBannerView() {
        // Inflated without a parent; addHeaderView below attaches it.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.advertisment_banner, null);
        banner = headerView.findViewById(R.id.banner);

        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Builds two parallel lists so that image i and title i come from the same banner item. A
        // null bannerItems throws NullPointerException here.
        for (BannerItem local : bannerItems) {
            images.add(local.getPic());
            titles.add(local.getText());
        }

        // DynamicBannerClickListener receives this fragment.
        banner.setOnBannerListener(new DynamicBannerClickListener(this));
        // Images, titles and the Glide-based loader are all set before start() begins the
        // carousel.
        banner.setImages(images).setBannerTitles(titles).setImageLoader(new GlideImageLoader()).start();

        // Adds the carousel to the adapter's header area, above the feed rows.
        adapter.addHeaderView(headerView);
    }

    private View createRefreshHeader() {

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = headerView.findViewById(R.id.shoot_view);
        return headerView;
    }

    private void loadInitialData() {

        loadData(false);
    }

    @Override
    public void scrollToTop() {
        // Returns quietly when the view has not been created yet.
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    public void loadBanners() {
        final Context context = this.getAppContext();
        // The callback receives this fragment and the application context.
        ApiClient.fetchBanners(context, new DynamicBannerCallback(this, context));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Uses the same bits as the video lists: bit 0 redraws and bit 1 forwards to MainActivity.
        // For example, resultCode 1 only redraws.
        if ((resultCode & 1) == 1) {
            adapter.notifyDataSetChanged();
        }
        if ((resultCode & 2) == 2) {
            MainActivity activity = (MainActivity) getActivity();
            activity.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        recyclerView = view.findViewById(R.id.hot_grid_view);
        // A single-column vertical list, unlike the three-column grid in the video fragments.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // loadData counts pages on the adapter's own list, which a pull-refresh replaces.
        adapter = new DynamicAdapter(getContext(), AppState.getListOfType(6));
        // 设置加载更多的动画
        adapter.setLoadMoreView(new LoadMoreViewIds());
        adapter.setOnLoadMoreListener(new DynamicLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new DynamicItemClickListener(this));

        recyclerView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        refreshLayout.setHeaderView(createRefreshHeader());
        refreshLayout.setTargetScrollWithLayout(true);
        // DynamicRefreshListener receives this fragment.
        refreshLayout.setOnPullRefreshListener(new DynamicRefreshListener(this));
        // The banner request starts while the view is built, separately from the first page of
        // posts requested in onViewCreated.
        loadBanners();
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
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // adapter is set by onCreateView, which runs before this.
        loadData(false);
    }

    public void loadData(final boolean isRefresh) {
        // A refresh requests page 1. Otherwise the page is one past those AppState.countPages
        // finds in the adapter's data: for example, 1 counted page gives "2". adapter must already
        // exist, because its data is read here.
        int activePage = isRefresh ? FIRST_PAGE : AppState.countPages(adapter.getData()) + 1;
        String currentPage = "" + activePage;
        ApiClient.fetchDynamicList(getAppContext(), currentPage, "30", new DynamicListCallback(this, this.getAppContext(), isRefresh));
    }

    public static class DynamicAdapter extends BaseQuickAdapter<DynamicItemBean, BaseViewHolder> {

        public Drawable maleIcon;
        public Drawable femaleIcon;

        public DynamicAdapter(Context context, List<DynamicItemBean> items) {

            // Every row uses the dynamic_item layout.
            super(R.layout.dynamic_item, items);

            // 开启加载更多
            setEnableLoadMore(true);

            // 设置加载的阈值，底部剩余6个数据的时候开始加载
            setPreLoadNumber(6);

            // The icons get bounds up front because setCompoundDrawables draws a drawable only at
            // its preset bounds.
            maleIcon = CommonUtils.getDrawableWithBounds(context, R.mipmap.male_white);
            femaleIcon = CommonUtils.getDrawableWithBounds(context, R.mipmap.female_white);
        }

        @Override
        public void convert(BaseViewHolder helper, DynamicItemBean user) {

            final TextView label = helper.getView(R.id.label);
            final TextView location = helper.getView(R.id.location);

            final TextView tag1 = helper.getView(R.id.tag1);
            final TextView tag2 = helper.getView(R.id.tag2);
            final TextView tag3 = helper.getView(R.id.tag3);

            // A null or empty avatar falls back to the default head image; otherwise CommonUtils
            // loads the URL into the view.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                CommonUtils.loadImageInto(mContext, user.getAvatar(), (ImageView) helper.getView(R.id.head));
            } else {
                ((ImageView) helper.getView(R.id.head)).setImageResource(R.mipmap.personal_default_head);
            }

            ((TextView) helper.getView(R.id.user_name)).setText(user.getUsername());
            ((TextView) helper.getView(R.id.desc)).setText(user.getMsg());
            ((TextView) helper.getView(R.id.time)).setText(user.getCreate_at());
            View dot = helper.getView(R.id.dot);
            TextView textView = helper.getView(R.id.online);
            final String online = user.getIs_online();

            // is_online codes map to display states: "1" gives 0 (online), "2" gives 1 (busy) and
            // "0" gives 2 (offline). Any other string leaves -1, which reaches default and shows
            // offline. A null value throws NullPointerException in the string switch.
            int status = -1;
            switch (online) {
                case "0":
                    status = 2;
                    break;
                case "1":
                    status = 0;
                    break;
                case "2":
                    status = 1;
                    break;
            }

            switch (status) {
                case 0:
                    dot.setVisibility(View.VISIBLE);
                    CommonUtils.setBackgroundColor(dot, mContext.getResources().getColor(R.color.weChatGreen));
                    textView.setText("在线");
                    break;
                case 1:
                    dot.setVisibility(View.VISIBLE);
                    // Busy uses a fixed ARGB int rather than a color resource.
                    CommonUtils.setBackgroundColor(dot, -813056);
                    textView.setText("忙碌");
                    break;
                // default shares the offline branch, so unknown codes hide the dot.
                default:
                case 2:
                    dot.setVisibility(View.GONE);
                    textView.setText("离线");
                    break;
            }

            final String atType = user.getMsg_type();
            // Type "0" uses the video icon directly; every other code is resolved through
            // MessageTypeMapper.
            switch (atType) {
                case "0":
                    ((ImageView) helper.getView(R.id.message_type)).setImageResource(R.mipmap.push_message_video);
                    break;
                default:
                    ((ImageView) helper.getView(R.id.message_type)).setImageResource(MessageTypeMapper.getIconResId(user.getMsg_type()));
            }

            final String sex = user.getSex();
            // sex codes map like the online codes: "1" gives 0, "2" gives 1 and "0" gives 2. Code
            // "0" and any unknown value leave the label's background and icon as they were.
            int sexStatus = -1;
            switch (sex) {
                case "0":
                    sexStatus = 2;
                    break;
                case "1":
                    sexStatus = 0;
                    break;
                case "2":
                    sexStatus = 1;
                    break;
            }

            switch (sexStatus) {
                case 0:
                    CommonUtils.setBackgroundColor(label, -10631947);
                    label.setCompoundDrawables(maleIcon, null, null, null);
                    break;
                case 1:
                    CommonUtils.setBackgroundColor(helper.getView(R.id.label), -558660);
                    label.setCompoundDrawables(femaleIcon, null, null, null);
                    break;
                default:
                case 2:
                    break;
            }

            // The age is set on every row whatever the sex code.
            label.setText(user.getAge());

            // Shown when at least one of province or city is non-null; the text joins the two with
            // a space.
            if (user.getProvince() != null || user.getCity() != null) {
                // 设置地址
                location.setVisibility(View.VISIBLE);
                location.setText(user.getProvince() + " " + user.getCity());
            } else {
                location.setVisibility(View.GONE);
            }

            // All tag slots are hidden first, so a recycled row keeps no tags from the item it
            // showed before.
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);

            if (user.getTags() != null) {
                int amount = user.getTags().size();
                // Counts 1 to 3 fill that many slots. Zero or more than three tags match no case,
                // so all slots stay hidden.
                switch (amount) {
                    case 3:
                        // 最多支持3个标签
                        tag1.setText(user.getTags().get(0));
                        tag2.setText(user.getTags().get(1));
                        tag3.setText(user.getTags().get(2));

                        tag1.setVisibility(View.VISIBLE);
                        tag2.setVisibility(View.VISIBLE);
                        tag3.setVisibility(View.VISIBLE);

                        // Each slot has its own fixed color, the same whether one, two or three
                        // tags are shown.
                        CommonUtils.setBackgroundColor(tag1, -804034);
                        CommonUtils.setBackgroundColor(tag2, -10107719);
                        CommonUtils.setBackgroundColor(tag3, -5477127);
                        break;
                    case 2:
                        // 最多支持3个标签
                        tag1.setText(user.getTags().get(0));
                        tag2.setText(user.getTags().get(1));

                        tag1.setVisibility(View.VISIBLE);
                        tag2.setVisibility(View.VISIBLE);

                        CommonUtils.setBackgroundColor(tag1, -804034);
                        CommonUtils.setBackgroundColor(tag2, -10107719);
                        break;
                    case 1:
                        tag1.setText(user.getTags().get(0));
                        tag1.setVisibility(View.VISIBLE);
                        CommonUtils.setBackgroundColor(tag1, -804034);
                        break;
                }

            }
        }
    }

    /**
     * Minimal adapter that loads each banner item's picture into R.id.img with Glide, using the
     * layout id passed in.
     */
    private static class BannerAdapter extends BaseQuickAdapter<BannerItem, BaseViewHolder> {

        public BannerAdapter(Context context, List<BannerItem> items, int layout) {

            super(layout, items);
        }

        @Override
        public void convert(BaseViewHolder helper, BannerItem localBanner) {

            Glide.with(mContext).load(localBanner.getPic()).into((ImageView) helper.getView(R.id.img));

        }
    }

}
