/*
 * Forwards the framework's interpolated time on every frame, as the interpolator gives it, to the
 * layout's static setAnimationProgress. The Transformation argument is never modified, so the
 * animation itself draws nothing.
 */
package app.adapter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zq.huolient.base.SuperSwipeRefreshLayout;

/**
 * Passes each frame's interpolated time to setAnimationProgress, so progress runs with the
 * animation.
 */
public class ScaleUpAnimation2 extends Animation {
    public final SuperSwipeRefreshLayout layout;

    public ScaleUpAnimation2(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        SuperSwipeRefreshLayout.setAnimationProgress(layout, interpolatedTime);
    }
}
