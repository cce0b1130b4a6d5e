/*
 * The activity's current position is the shared state: selectPage sets it before requesting or
 * playing, and the other callbacks compare against it. onInitComplete starts at the activity's
 * start position. onPageSelected skips a page that is already current, so a repeated selection
 * does not restart playback.
 */
package app.base.core.player;

import android.text.TextUtils;

import com.zq.huolient.playerui.TikTokActivity;
import com.zq.huolient.playerui.ViewPagerLayoutManager;

/**
 * Plays the page the pager settles on. An item without a play url asks /hot_video/getSource first;
 * DetailCallback plays it when the url arrives.
 */
public class PageChangeListener implements ViewPagerLayoutManager.OnViewPagerListener {

    public final TikTokActivity activity;

    public PageChangeListener(TikTokActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitComplete() {
        selectPage(TikTokActivity.getStartPosition(activity));
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // The single video view is stopped only when the released page is the current one;
        // releasing an off-screen neighbour leaves playback alone.
        if (TikTokActivity.getCurrentPosition(activity) == position) {
            TikTokActivity.getVideoView(activity).release();
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        if (TikTokActivity.getCurrentPosition(activity) == position) {
            return;
        }
        selectPage(position);
    }

    public void selectPage(int position) {
        // Set first, because requestVideoInfo and DetailCallback act on the current position
        // rather than one passed in.
        TikTokActivity.setCurrentPosition(activity, position);
        if (TextUtils.isEmpty(TikTokActivity.getAdapter(activity).getItemSrc(position))) {
            TikTokActivity.requestVideoInfo(activity);
        } else {
            TikTokActivity.play(activity, position);
        }
        // Runs on both branches, so the icon matches the new item even while its url is still
        // being fetched.
        TikTokActivity.refreshCollectIcon(activity);
    }
}
