/*
 * Animation listener that keeps the refresh layout's animation-ended flag in step with the
 * animation and, at its end, either starts a refresh or resets the head view. When the layout is
 * refreshing and should notify, it shows the progress view, runs it on a new thread and calls the
 * refresh listener if one is set; otherwise it hides the head container and resets its scale or
 * offset. Both paths then store the container's top as the current offset and update listener
 * callbacks.
 */
package app.adapter;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;

import com.zq.huolient.base.SuperSwipeRefreshLayout;

public class RefreshAnimationListener implements Animation.AnimationListener {
    public final SuperSwipeRefreshLayout layout;

    public RefreshAnimationListener(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SuperSwipeRefreshLayout.setAnimationEnded(layout, false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SuperSwipeRefreshLayout.setAnimationEnded(layout, true);
        if (SuperSwipeRefreshLayout.getRefreshingState(layout)) {
            if (SuperSwipeRefreshLayout.shouldNotify(layout)) {
                if (SuperSwipeRefreshLayout.isProgressViewEnabled(layout)) {
                    ViewCompat.setAlpha(SuperSwipeRefreshLayout.getProgressView(layout), 1f);
                    SuperSwipeRefreshLayout.getProgressView(layout).setOnDraw(true);
                    // The progress view is itself a Runnable, so a fresh Thread is started to run
                    // it for this refresh.
                    new Thread(SuperSwipeRefreshLayout.getProgressView(layout)).start();
                }
                if (SuperSwipeRefreshLayout.getOnRefreshListener(layout) != null) {
                    SuperSwipeRefreshLayout.getOnRefreshListener(layout).onRefresh();
                }
            }
        } else {
            SuperSwipeRefreshLayout.getHeadViewContainer(layout).setVisibility(View.GONE);
            if (SuperSwipeRefreshLayout.isScale(layout)) {
                SuperSwipeRefreshLayout.setAnimationProgress(layout, 0f);
            } else {
                // Moves the container by the gap to its original top; a current offset of -20 and
                // an original of -100 give a move of -80.
                SuperSwipeRefreshLayout.setTargetOffsetTopAndBottom(layout, layout.mOriginalOffsetTop - SuperSwipeRefreshLayout.getCurrentTargetOffsetTop(layout),true /* requires update */);
            }


        }
        SuperSwipeRefreshLayout.setCurrentTargetOffsetTop(layout,SuperSwipeRefreshLayout.getHeadViewContainer(layout).getTop());

        SuperSwipeRefreshLayout.updateListenerCallBack(layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
