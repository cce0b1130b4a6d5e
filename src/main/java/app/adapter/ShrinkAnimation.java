package app.adapter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zq.huolient.base.SuperSwipeRefreshLayout2;

/**
 * Passes each frame's interpolated time to setAnimationProgress, so progress runs with the
 * animation.
 */
public class ShrinkAnimation extends Animation {
    public final SuperSwipeRefreshLayout2 layout;

    public ShrinkAnimation(SuperSwipeRefreshLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        SuperSwipeRefreshLayout2.setAnimationProgress(layout, interpolatedTime);
    }


}
