/*
 * Shows one user's page: a white toolbar with a title and two tabs, for the user's collections and
 * subscriptions. start packs the uid, user name and avatar into the intent. onCreate reads the uid
 * and avatar back, builds the tabs and pager, then asks ApiClient for the user's data.
 * HomeInfoCallback is handed this activity, and the static getters and setSubBean let code that
 * holds it reach the title view, tab adapter, pager and the loaded YouSubBean.
 */
package com.zq.huolient.longvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.YouSubBean;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.homeui.MainPagerAdapter;

import app.api.ApiClient;
import app.listener2.HomeInfoCallback;
import app.listener2.YouHomePagerAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class YouHomePageActivity extends BaseActivity {

    public String uid;
    public String userName;
    public String avatarUrl;
    public List<String> tabTitles = new ArrayList<>();
    public MainPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public MagicIndicator indicator;
    public YouSubCollectFragment collectFragment;
    public YouSubSubFragment subscriptionFragment;
    public CommonNavigatorAdapter tabAdapter;
    public TextView titleView;
    public YouSubBean subBean;

    /**
     * Only these three extras are set, and onCreate reads them back by the same keys.
     */
    public static void start(Context context, String uid, String userName, String avatar) {
        Intent intent = new Intent(context, YouHomePageActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        intent.putExtra("avatar", avatar);
        context.startActivity(intent);
    }

    /**
     * The static getters return fields that onCreate fills. Before onCreate they are null, and
     * subBean stays null until setSubBean is called.
     */
    public static ViewPager getViewPager(YouHomePageActivity youHomePageActivity) {
        return youHomePageActivity.viewPager;
    }

    public static MainPagerAdapter getPagerAdapter(YouHomePageActivity youHomePageActivity) {
        return youHomePageActivity.pagerAdapter;
    }

    public static YouSubBean getSubBean(YouHomePageActivity youHomePageActivity) {
        return youHomePageActivity.subBean;
    }

    public static TextView getTitleView(YouHomePageActivity youHomePageActivity) {
        return youHomePageActivity.titleView;
    }

    public static CommonNavigatorAdapter getTabAdapter(YouHomePageActivity youHomePageActivity) {
        return youHomePageActivity.tabAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.you_home_page_activity);
        // The toolbar hides the built-in title and uses its own toolbar_title view, which is kept
        // in titleView.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.personal_back);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.getPaint().setFakeBoldText(true);
        setWhiteStatusBar();
        setBackNavigation();
        toolbar.setBackgroundColor(Color.WHITE);
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        avatarUrl = intent.getStringExtra("avatar");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        // Tabs are built before the pager because setupPager binds the indicator that setupTabs
        // has configured. The data fetch runs last, after every field its callback can reach is
        // set.
        setupTabs();
        setupPager();
        loadUserInfo();
    }

    private void setupTabs() {
        // Starts with two placeholder titles, each beginning with 0. tabTitles is public, so code
        // holding the activity can change them.
        tabTitles.add("0收藏");
        tabTitles.add("0订阅");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs across the indicator's width.
        commonNavigator.setAdjustMode(true);
        // The tab adapter is handed this activity rather than the title list.
        tabAdapter = new YouHomePagerAdapter(this);
        commonNavigator.setAdapter(tabAdapter);
        indicator.setNavigator(commonNavigator);
    }

    private void setupPager() {
        ArrayList<BaseFragment> list = new ArrayList<>();
        collectFragment = new YouSubCollectFragment();
        // The same uid serves as the user id for collections and for
        // subscriptions.
        collectFragment.setUserId(uid);
        list.add(collectFragment);
        subscriptionFragment = new YouSubSubFragment();
        subscriptionFragment.setUserId(uid);
        list.add(subscriptionFragment);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(indicator, viewPager);
        // Opens on the first page, the collections.
        viewPager.setCurrentItem(0);
    }

    public void loadUserInfo() {
        // The uid comes from the launching intent. The "0" and "1" arguments are passed to
        // fetchYouSub as given.
        ApiClient.fetchYouSub(getApplicationContext(), uid, "0", "1", new HomeInfoCallback(this, getApplicationContext()));
    }

    /**
     * Returns the bean it stores so the caller can assign and use it in one expression.
     */
    public static YouSubBean setSubBean(YouHomePageActivity youHomePageActivity, YouSubBean youSubBean) {
        youHomePageActivity.subBean = youSubBean;
        return youSubBean;
    }
}
