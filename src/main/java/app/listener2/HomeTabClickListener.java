/*
 * Handles a tap on a YouHomePageActivity tab through the activity's static accessors. A tap on the
 * current tab scrolls its page fragment to the top; a tap on any other tab switches the ViewPager
 * to it.
 */
package app.listener2;

import android.util.Log;
import android.view.View;

import com.zq.huolient.longvideo.YouHomePageActivity;

public class HomeTabClickListener implements View.OnClickListener {

    public final YouHomePagerAdapter host;
    public final int index;

    public HomeTabClickListener(YouHomePagerAdapter host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Log.e("mamz", "index=" + index);
        if (YouHomePageActivity.getViewPager(host.activity).getCurrentItem() == index) {
            YouHomePageActivity.getPagerAdapter(host.activity).getItem(index).scrollToTop();
        } else {
            YouHomePageActivity.getViewPager(host.activity).setCurrentItem(index);
        }
    }
}
