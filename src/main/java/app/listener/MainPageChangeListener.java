/*
 * Only page selection is handled; the scroll and scroll-state callbacks do nothing, so the top
 * widgets swap in one step rather than during a swipe.
 */
package app.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zq.huolient.homeui.MainActivity;

/**
 * Shows the toolbar widget of the selected page (tab indicator or search box) and hides the
 * others; a page without one shows none.
 */
public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Indices run over the tab icon array, so pages beyond its length are never checked, and a
        // position past its end hides every view that is found.
        for (int i = 0; i < MainActivity.getTabIcons().length; i++) {
            View topView = activity.getTopIndicatorView(i);
            if (topView != null) {
                topView.setVisibility(i == position ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
