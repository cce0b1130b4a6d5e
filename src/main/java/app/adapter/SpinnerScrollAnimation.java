/*
 * Animation that slides the refresh layout's head view container from mFrom toward the spinner's
 * resting offset, moving it each frame by the gap between the interpolated top and its current
 * top. The target is the spinner final offset itself when a custom start is used, or that offset
 * minus the absolute original top otherwise.
 */
package app.adapter;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zq.huolient.base.SuperSwipeRefreshLayout;

public class SpinnerScrollAnimation extends Animation {
    public final SuperSwipeRefreshLayout layout;

    public SpinnerScrollAnimation(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        //这里的代码，我们希望用动画的形式来展示效果。
        int endTarget =
                (int) (!SuperSwipeRefreshLayout.isUsingCustomStart(layout) ? SuperSwipeRefreshLayout.getSpinnerFinalOffset(layout) - (Math.abs(layout.mOriginalOffsetTop)) : SuperSwipeRefreshLayout.getSpinnerFinalOffset(layout));
        // Without a custom start, a final offset of 160 and mOriginalOffsetTop -80 give endTarget
        // 80; with mFrom -80 at time 0.5, targetTop is -80 + (int)(160 * 0.5) = 0.
        int targetTop = layout.mFrom + (int) ((endTarget - layout.mFrom) * interpolatedTime);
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
