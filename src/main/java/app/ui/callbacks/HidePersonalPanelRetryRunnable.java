/*
 * Posted by HomeInfoCallback 500 ms after a failed home-info load: resets the swipe layout and the
 * shoot refresh view, then hides the shoot view, which PersonalCenterSwipeListener.onPull shows
 * again.
 */
package app.ui.callbacks;

import android.view.View;

import com.zq.huolient.interact.PersonalCenterActivity;

public class HidePersonalPanelRetryRunnable implements Runnable {

    public final HomeInfoCallback owner;

    public HidePersonalPanelRetryRunnable(HomeInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PersonalCenterActivity.getSwipeRefreshLayout(owner.activity).resetState();
        PersonalCenterActivity.getShootRefreshView(owner.activity).reset();
        PersonalCenterActivity.getShootRefreshView(owner.activity).setVisibility(View.GONE);
    }
}
