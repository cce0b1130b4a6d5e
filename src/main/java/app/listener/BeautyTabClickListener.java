/*
 * Handles a tap on a beauty tab. Tapping the tab that is already shown scrolls that page's list to
 * the top; tapping any other tab switches the pager to it.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import com.zq.huolient.homeui.BeautyFragment;

import app.util.AppUtils;

public class BeautyTabClickListener implements View.OnClickListener {

    public final BeautyPagerAdapter adapter;
    public final int position;

    public BeautyTabClickListener(BeautyPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("applog", AppUtils.stringBuilder("index=").append(position).toString());
        // Compares the tap with the pager's current item. On page 2, a tap on index 2 scrolls to
        // the top, while a tap on index 0 switches pages.
        if (BeautyFragment.getViewPager(adapter.fragment).getCurrentItem() == position) {
            BeautyFragment.getPagerAdapter(adapter.fragment).getItem(position).scrollToTop();
        } else {
            BeautyFragment.getViewPager(adapter.fragment).setCurrentItem(position);
        }
    }

}
