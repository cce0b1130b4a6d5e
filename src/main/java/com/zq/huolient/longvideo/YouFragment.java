/*
 * Hosts four child list fragments in a ViewPager and binds them to tab titles. The tab indicator
 * is borrowed from the host MainActivity, so this fragment only works inside that activity. Tab
 * titles and fragments are added in the same order, so tab i shows fragment i. The pager opens on
 * the second tab, and the toolbar's search item opens YouSearchActivity.
 */
package com.zq.huolient.longvideo;

import android.content.Context;
import android.content.Intent;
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
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.MainPagerAdapter;

import app.listener2.YouPagerAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class YouFragment extends BaseFragment {
    public MagicIndicator indicator;
    public ViewPager viewPager;
    public YouFavoriteFragment favoriteFragment;
    public SuggestionFragment suggestionFragment;
    public MusicFragment musicFragment;
    public MovieFragment movieFragment;
    public MainPagerAdapter pagerAdapter;
    public View rootView;

    /**
     * The static accessors expose the pager and its adapter to callers that only hold this
     * fragment.
     */
    public static ViewPager getViewPager(YouFragment youFragment) {
        return youFragment.viewPager;
    }

    public static MainPagerAdapter getPagerAdapter(YouFragment youFragment) {
        return youFragment.pagerAdapter;
    }

    /**
     * Returns the application context.
     */
    public static Context fragmentContext(YouFragment youFragment) {
        return youFragment.getAppContext();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toolbar_search: {
                Intent intent = new Intent(getActivity(), YouSearchActivity.class);
                startActivity(intent);
                break;
            }
        }
        // Returns false even after handling search, so the selection is not reported as consumed.
        return false;
    }

    @Override
    public  void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_you_toolbar, menu);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setupTabs() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("收藏");
        tabTitles.add("舞蹈");
        tabTitles.add("音乐");
        tabTitles.add("影视");
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // YouPagerAdapter is handed this fragment and the title list.
        commonNavigator.setAdapter(new YouPagerAdapter(this, tabTitles));
        indicator.setNavigator(commonNavigator);
    }

    private void setupPager() {
        ArrayList<BaseFragment> list = new ArrayList<>();
        favoriteFragment = new YouFavoriteFragment();
        list.add(favoriteFragment);
        suggestionFragment = new SuggestionFragment();
        list.add(suggestionFragment);
        musicFragment = new MusicFragment();
        list.add(musicFragment);
        movieFragment = new MovieFragment();
        list.add(movieFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 beside the current page keeps all four pages alive.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(indicator, viewPager);
        // Index 1 is the second entry added, the suggestion page.
        viewPager.setCurrentItem(1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_fragment, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The cast requires the host to be MainActivity. The indicator must be taken before
        // setupTabs and setupPager, which both use it.
        indicator = (MagicIndicator) ((MainActivity) getActivity()).getTopIndicatorView(1);
        setupTabs();
        setupPager();
        rootView = view;
        setHasOptionsMenu(true);
        return view;
    }
}
