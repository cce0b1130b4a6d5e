package app.adapter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zq.huolient.base.SuperSwipeRefreshLayout3;

/**
 * Passes each frame's interpolated time to setAnimationProgress, so progress runs with the
 * animation.
 */
public class ShrinkAnimation2 extends Animation {
    public final SuperSwipeRefreshLayout3 layout;

    public ShrinkAnimation2(SuperSwipeRefreshLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        SuperSwipeRefreshLayout3.setAnimationProgress(layout, interpolatedTime);
    }
}
