/*
 * Serves a fixed list of BasePersonalVideoFragment pages to a ViewPager. The count is the list
 * size, and getItem returns the stored instance at that index, throwing IndexOutOfBoundsException
 * for a position outside the list.
 */
package com.zq.huolient.homeui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zq.huolient.interact.BasePersonalVideoFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public ArrayList<BasePersonalVideoFragment> pages;

    public HomePagerAdapter(FragmentManager fm, ArrayList<BasePersonalVideoFragment> pages) {

        super(fm);
        this.pages = pages;
    }


    @Override
    public int getCount() {

        return pages.size();
    }

    @Override
    public BasePersonalVideoFragment getItem(int position) {

        return pages.get(position);
    }
}
