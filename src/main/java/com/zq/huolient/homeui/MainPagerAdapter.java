/*
 * Backs a view pager with a caller-supplied list of fragments: the page count is the list size and
 * page N is the fragment at index N, so the list order fixes the page order.
 */
package com.zq.huolient.homeui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zq.huolient.globalstatic.BaseFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list itself is stored, not a copy.
     */
    public ArrayList<BaseFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }
}
