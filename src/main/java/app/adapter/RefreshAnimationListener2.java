package app.adapter;

import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;

import com.zq.huolient.base.SuperSwipeRefreshLayout3;

/**
 * Ends a refresh-layout animation like the listener for the second layout, but the head container
 * stays visible. The stored offset comes from the head height and scale: with height 100, it is 0
 * at scale 1 and 100 at scale 0.
 */
public class RefreshAnimationListener2 implements Animation.AnimationListener {
    public final SuperSwipeRefreshLayout3 layout;

    public RefreshAnimationListener2(SuperSwipeRefreshLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SuperSwipeRefreshLayout3.setAnimationEnded(layout, false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The ended flag is set before onRefresh runs, so the callback already sees the animation
        // as finished.
        SuperSwipeRefreshLayout3.setAnimationEnded(layout, true);
        if (SuperSwipeRefreshLayout3.getRefreshingState(layout)) {
            if (SuperSwipeRefreshLayout3.shouldNotify(layout)) {
                if (SuperSwipeRefreshLayout3.isProgressViewEnabled(layout)) {
                    // The progress view is made opaque before drawing starts. It is started on a
                    // new thread, so it must be a Runnable.
                    ViewCompat.setAlpha(SuperSwipeRefreshLayout3.getProgressView(layout), 1f);
                    SuperSwipeRefreshLayout3.getProgressView(layout).setOnDraw(true);
                    new Thread(SuperSwipeRefreshLayout3.getProgressView(layout)).start();
                }
                // The refresh listener is optional; null skips the callback.
                if (SuperSwipeRefreshLayout3.getOnRefreshListener(layout) != null) {
                    SuperSwipeRefreshLayout3.getOnRefreshListener(layout).onRefresh();
                }
            }
        } else {
            if (SuperSwipeRefreshLayout3.isScale(layout)) {
                SuperSwipeRefreshLayout3.setAnimationProgress(layout, 0f);
            } else {
                // Shifts the container by the difference back to mOriginalOffsetTop.
                SuperSwipeRefreshLayout3.setTargetOffsetTopAndBottom(layout, layout.mOriginalOffsetTop - SuperSwipeRefreshLayout3.getCurrentTargetOffsetTop(layout),true /* requires update */);
            }


        }

        // the offset follows the head view's height scaled by its current vertical scale
        SuperSwipeRefreshLayout3.setCurrentTargetOffsetTop(layout,(SuperSwipeRefreshLayout3.getHeadViewHeight(layout) -((int)SuperSwipeRefreshLayout3.getHeadViewContainer(layout).getScaleY())*SuperSwipeRefreshLayout3.getHeadViewHeight(layout)));

        // Listeners are told only after the current offset has been stored.
        SuperSwipeRefreshLayout3.updateListenerCallBack(layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
