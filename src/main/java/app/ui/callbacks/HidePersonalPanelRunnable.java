/*
 * Posted by HomeInfoCallback 500 ms after home info loads: resets the swipe layout's state, resets
 * the shoot refresh view and sets it to GONE.
 */
package app.ui.callbacks;

import android.view.View;

import com.zq.huolient.interact.PersonalCenterActivity;

public class HidePersonalPanelRunnable implements Runnable {

    public final HomeInfoCallback owner;

    public HidePersonalPanelRunnable(HomeInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PersonalCenterActivity.getSwipeRefreshLayout(owner.activity).resetState();
        PersonalCenterActivity.getShootRefreshView(owner.activity).reset();
        PersonalCenterActivity.getShootRefreshView(owner.activity).setVisibility(View.GONE);
    }
}
