/*
 * Tabbed container that pages four sub-fragments in a ViewPager. Its tab titles are drawn by a
 * MagicIndicator taken from the hosting MainActivity, not from this fragment's layout.
 * onCreateView finds the pager, borrows the indicator, builds the tabs and then the pages, and
 * turns on an options menu. The menu's download item opens a web link for accounts that pass a
 * version check. Tab titles and pages are added in the same order, so tab i selects page i;
 * BeautyPagerAdapter receives this fragment along with the titles.
 */
package com.zq.huolient.homeui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseFragment;

import app.state.AppState;
import app.listener.BeautyPagerAdapter;
import app.common.ui.CommonUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BeautyFragment extends BaseFragment {
    public ViewPager viewPager;
    public MainPagerAdapter pagerAdapter;
    public MagicIndicator magicIndicator;
    public View rootView;

    public RandomFragment randomFragment;
    public HotFragment hotFragment;
    public FavoriteFragment favoriteFragment;
    public LiveFragment liveFragment;

    /**
     * These static accessors let the listener and adapter classes reach fragment state. The
     * context getter returns the application context.
     */
    public static ViewPager getViewPager(BeautyFragment fragment) {
        return fragment.viewPager;
    }

    public static MainPagerAdapter getPagerAdapter(BeautyFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static Context appContextOf(BeautyFragment fragment) {
        return fragment.getAppContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.beauty_fragment, container, false);
        viewPager = view.findViewById(R.id.viewpager);

        MainActivity activity = (MainActivity) getActivity();
        // Needs the host to be MainActivity. initTabs must run after this line because it installs
        // a navigator on this indicator.
        magicIndicator = (MagicIndicator) activity.getTopIndicatorView(0);

        initTabs();
        // Runs after initTabs, because ViewPagerHelper.bind links the already configured indicator
        // to the pager.
        initPages();
        rootView = view;
        // Without this, onCreateOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_main_toolbar, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Only the download item is handled here; other items return false so other handlers can
        // take them.
        if (id != R.id.toolbar_download) {
            return false;
        }

        // When CommonUtils.checkVersionRequirement refuses, the item is still reported as handled,
        // so nothing else reacts to the tap.
        if (!CommonUtils.checkVersionRequirement(getActivity(), "只有年会员才能批量下载", 2)) {
            return true;
        }
        Uri webDownload = Uri.parse(AppState.getUserInfo(getAppContext()).getWeb_down_url());
        Intent intent = new Intent(Intent.ACTION_VIEW, webDownload);

        // Open in a new task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Shows the browser chooser only when some activity can open the link; otherwise the tap
        // does nothing but is still consumed.
        if (intent.resolveActivity(getAppContext().getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
        return true;
    }

    private void initTabs() {

        // Titles in page order: favorites, discover, latest, TV. They must line up with the pages
        // added in initPages.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("收藏");
        tabs.add("发现");
        tabs.add("最新");
        tabs.add("电视");

        CommonNavigator commonNavigator = new CommonNavigator(this.getContext());
        commonNavigator.setAdapter(new BeautyPagerAdapter(this, tabs));

        magicIndicator.setNavigator(commonNavigator);

    }

    private void initPages() {
        ArrayList<BaseFragment> pages = new ArrayList<>();
        // 收藏
        favoriteFragment = new FavoriteFragment();
        pages.add(favoriteFragment);

        randomFragment = new RandomFragment();
        pages.add(randomFragment);
        //最新
        hotFragment = new HotFragment();
        pages.add(hotFragment);

        // 电视
        liveFragment = new LiveFragment();

        pages.add(liveFragment);

        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all four pages alive, because every page is at most three positions
        // from any other.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Opens on index 1, the RandomFragment page under the second tab.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
    }

}
