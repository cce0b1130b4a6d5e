/*
 * Animation listener that tracks the refresh layout's animation-ended flag and, at the end, starts
 * a refresh when the layout is refreshing and should notify, or otherwise resets the head view's
 * scale or offset. It then stores as the current offset the head height minus its scaled height,
 * so a head 200 high at scaleY 0.25 gives 200 - 50 = 150, and a full scale gives 0, before
 * updating listener callbacks.
 */
package app.adapter;

import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;

import com.zq.huolient.base.SuperSwipeRefreshLayout;

public class RefreshAnimationListener2 implements Animation.AnimationListener {
    public final SuperSwipeRefreshLayout layout;

    public RefreshAnimationListener2(SuperSwipeRefreshLayout layout) {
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
                    // A new Thread runs the progress view, which is a Runnable, after it is made
                    // fully opaque and set to draw.
                    new Thread(SuperSwipeRefreshLayout.getProgressView(layout)).start();
                }
                if (SuperSwipeRefreshLayout.getOnRefreshListener(layout) != null) {
                    SuperSwipeRefreshLayout.getOnRefreshListener(layout).onRefresh();
                }
            }
        } else {
            // Unlike the refreshing path, the head container's visibility is left as it is here;
            // only its scale is reset or its offset moved back to mOriginalOffsetTop.
            if (SuperSwipeRefreshLayout.isScale(layout)) {
                SuperSwipeRefreshLayout.setAnimationProgress(layout, 0f);
            } else {
                SuperSwipeRefreshLayout.setTargetOffsetTopAndBottom(layout, layout.mOriginalOffsetTop - SuperSwipeRefreshLayout.getCurrentTargetOffsetTop(layout),true /* requires update */);
            }


        }

        // the offset follows the head view's height scaled by its current vertical scale
        SuperSwipeRefreshLayout.setCurrentTargetOffsetTop(layout,(SuperSwipeRefreshLayout.getHeadViewHeight(layout) -(int)(SuperSwipeRefreshLayout.getHeadViewContainer(layout).getScaleY()*SuperSwipeRefreshLayout.getHeadViewHeight(layout))));

        SuperSwipeRefreshLayout.updateListenerCallBack(layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
