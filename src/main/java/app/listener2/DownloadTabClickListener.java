/*
 * Handles a tap on a DownloadActivity tab. Tapping the tab already shown scrolls that page's
 * fragment back to the top; tapping any other tab switches the ViewPager to it.
 */
package app.listener2;

import android.util.Log;
import android.view.View;

import com.zq.huolient.longvideo.DownloadActivity;

public class DownloadTabClickListener implements View.OnClickListener {

    public final DownloadPagerAdapter adapter;
    public final int index;

    public DownloadTabClickListener(DownloadPagerAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Log.e("mamz", "index=" + index);
        if (adapter.activity.viewPager.getCurrentItem() == index) {
            adapter.activity.pagerAdapter.getItem(index).scrollToTop();
        } else {
            adapter.activity.viewPager.setCurrentItem(index);
        }
    }
}
