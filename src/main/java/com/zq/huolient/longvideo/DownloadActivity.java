/*
 * Hosts two tabs in a ViewPager, downloads in progress first and finished downloads second, with a
 * MagicIndicator tab strip kept in step with it. onCreate sets the layout, and then initViews
 * finds the views and builds the indicator before the pager. The back key goes to the current tab
 * first when that tab implements EditStateCallback, so a tab in edit mode can consume it.
 */
package com.zq.huolient.longvideo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.homeui.MainPagerAdapter;

import app.listener2.DownloadPagerAdapter;
import app.listener2.EditStateCallback;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * 下载中和已下载
 */
public class DownloadActivity extends BaseActivity {

    public ViewPager viewPager;
    public MainPagerAdapter pagerAdapter;

    public MagicIndicator magicIndicator;
    public CommonNavigatorAdapter navigatorAdapter;
    public List<String> titles = new ArrayList<>();

    public DownloadingFragment downloadingFragment;
    public DownloadedFragment downloadedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, which looks its views up by id.
        setContentView(R.layout.activity_download);

        setWhiteStatusBar();

        setBackNavigation();

        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the activity directly, without the edit-mode check done
        // in onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        // isEditing leaves edit mode and returns true when the tab was editing, so the first back
        // press only ends editing. The activity closes only when the tab is not editing.
        if (fragment instanceof EditStateCallback) {
            if (!((EditStateCallback) fragment).isEditing()) {
                super.onBackPressed();
            }
        }
        else {
            super.onBackPressed();
        }
    }

    public void initViews() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        initIndicator();
        initPager();
    }

    private void initIndicator() {
        // The order of the titles matches the fragment order in initPager: index 0 is downloading
        // and index 1 is downloaded.
        titles.add("下载中");
        titles.add("已下载");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the whole strip width.
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new DownloadPagerAdapter(this);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initPager() {
        // Page order follows insertion order here, so it must stay aligned with the titles list.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        downloadingFragment = new DownloadingFragment();
        fragments.add(downloadingFragment);

        downloadedFragment = new DownloadedFragment();
        fragments.add(downloadedFragment);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // Keeps the indicator in step with page scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.setCurrentItem(0);
    }

    private class TabInfo {
        public Fragment fragment;
        public String title;

        public TabInfo(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }
}
