/*
 * Handles a tap on a YouFragment tab through the fragment's static accessors. Tapping the tab
 * already shown scrolls its page to the top; tapping another tab switches the ViewPager to it.
 */
package app.listener2;

import android.util.Log;
import android.view.View;

import com.zq.huolient.longvideo.YouFragment;

public class VideoTabClickListener implements View.OnClickListener {

    public final YouPagerAdapter adapter;
    public final int index;

    public VideoTabClickListener(YouPagerAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Log.e("mamz", "index=" + index);
        if (YouFragment.getViewPager(adapter.fragment).getCurrentItem() == index) {
            YouFragment.getPagerAdapter(adapter.fragment).getItem(index).scrollToTop();
        } else {
            YouFragment.getViewPager(adapter.fragment).setCurrentItem(index);
        }
    }
}
