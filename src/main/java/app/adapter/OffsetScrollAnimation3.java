/*
 * Animation that returns the refresh layout's head view container from mFrom to mOriginalOffsetTop
 * over its duration, logging the start, target and per-frame offset on each call.
 */
package app.adapter;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zq.huolient.base.SuperSwipeRefreshLayout;

public class OffsetScrollAnimation3 extends Animation {
    public final SuperSwipeRefreshLayout layout;

    public OffsetScrollAnimation3(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        //这里的代码，我们希望用动画的形式来展示效果。
        int endTarget = layout.mOriginalOffsetTop;
        // With mFrom 0, mOriginalOffsetTop -120 and interpolatedTime 0.5, targetTop is 0 +
        // (int)(-120 * 0.5) = -60; at time 1 it reaches -120.
        int targetTop = layout.mFrom + (int) ((endTarget - layout.mFrom) * interpolatedTime);
        // Measured from the container's present top, so a frame where it already sits at targetTop
        // yields an offset of 0 and no movement.
        int offset = targetTop - SuperSwipeRefreshLayout.getHeadViewContainer(layout).getTop();

        Log.e("devlog", "endTarget=" + endTarget + " mFrom=" + layout.mFrom);
        Log.e("devlog", "mSpinnerFinalOffset=" + SuperSwipeRefreshLayout.getSpinnerFinalOffset(layout) + " mOriginalOffsetTop=" + layout.mOriginalOffsetTop);
        Log.e("devlog", "targetTop=" + targetTop + " offset=" + offset);

        SuperSwipeRefreshLayout.setTargetOffsetTopAndBottom(layout, offset, false);
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        super.setAnimationListener(listener);
    }
}
