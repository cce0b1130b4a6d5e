package app.adapter;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;

import com.zq.huolient.base.SuperSwipeRefreshLayout2;

/**
 * Ends a refresh-layout animation. While refreshing, it starts the progress view and the refresh
 * callback; otherwise it hides the head container and moves it back.
 */
public class RefreshAnimationListener implements Animation.AnimationListener {
    public final SuperSwipeRefreshLayout2 layout;

    public RefreshAnimationListener(SuperSwipeRefreshLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SuperSwipeRefreshLayout2.setAnimationEnded(layout, false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The ended flag is set before onRefresh runs, so code reached from the callback already
        // sees the animation as finished.
        SuperSwipeRefreshLayout2.setAnimationEnded(layout, true);
        if (SuperSwipeRefreshLayout2.getRefreshingState(layout)) {
            if (SuperSwipeRefreshLayout2.shouldNotify(layout)) {
                if (SuperSwipeRefreshLayout2.isProgressViewEnabled(layout)) {
                    // The progress view is made fully opaque before drawing starts. It is started
                    // on a new thread, so it must be a Runnable.
                    ViewCompat.setAlpha(SuperSwipeRefreshLayout2.getProgressView(layout), 1f);
                    SuperSwipeRefreshLayout2.getProgressView(layout).setOnDraw(true);
                    new Thread(SuperSwipeRefreshLayout2.getProgressView(layout)).start();
                }
                // The refresh listener is optional; null skips the callback.
                if (SuperSwipeRefreshLayout2.getOnRefreshListener(layout) != null) {
                    SuperSwipeRefreshLayout2.getOnRefreshListener(layout).onRefresh();
                }
            }
        } else {
            SuperSwipeRefreshLayout2.getHeadViewContainer(layout).setVisibility(View.GONE);
            if (SuperSwipeRefreshLayout2.isScale(layout)) {
                SuperSwipeRefreshLayout2.setAnimationProgress(layout, 0f);
            } else {
                // Shifts the container by the difference back to mOriginalOffsetTop.
                SuperSwipeRefreshLayout2.setTargetOffsetTopAndBottom(layout, layout.mOriginalOffsetTop - SuperSwipeRefreshLayout2.getCurrentTargetOffsetTop(layout),true /* requires update */);
            }


        }
        // Stores the container's real top after any reset, before listeners are told.
        SuperSwipeRefreshLayout2.setCurrentTargetOffsetTop(layout,SuperSwipeRefreshLayout2.getHeadViewContainer(layout).getTop());

        SuperSwipeRefreshLayout2.updateListenerCallBack(layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
