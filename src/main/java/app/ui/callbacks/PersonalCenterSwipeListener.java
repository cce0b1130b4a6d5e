/*
 * Links the personal center's head cover pull gesture to its shoot refresh view. Pulling shows the
 * view and sets its progress, cancelling resets and hides it, and a completed pull starts the
 * animation and calls loadHomeInfo(true).
 */
package app.ui.callbacks;

import android.view.View;

import com.zq.huolient.base.HeadCoverSwipeLayout;
import com.zq.huolient.interact.PersonalCenterActivity;

import app.common.ui.DensityUtil;

public class PersonalCenterSwipeListener implements HeadCoverSwipeLayout.OnPullRefreshListener {
    public final PersonalCenterActivity activity;

    public PersonalCenterSwipeListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPull(int distance) {
        float distanceDy = (float)distance;
        float headContentHeight = (float) DensityUtil.dp2px(this.activity.getApplicationContext(), 125.0F);
        // Progress runs from 0 at 30% of 125 dp to 1 at the full 125 dp; if 125 dp is 250 px, a
        // 250 px pull gives (1 - 0.3) / 0.7 = 1.
        float fraction = (distanceDy / headContentHeight - 0.3F) / 0.7F;
        if (PersonalCenterActivity.getShootRefreshView(activity).getVisibility() == View.GONE) {
            PersonalCenterActivity.getShootRefreshView(activity).setVisibility(View.VISIBLE);
        }

        PersonalCenterActivity.getShootRefreshView(activity).setPullProgress(0.0F, fraction);
    }

    @Override
    public void onCancel() {
        PersonalCenterActivity.getShootRefreshView(activity).reset();
        PersonalCenterActivity.getShootRefreshView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        PersonalCenterActivity.getShootRefreshView(activity).startRefreshing();
        activity.loadHomeInfo(true);
    }
}
