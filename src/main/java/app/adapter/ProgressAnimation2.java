package app.adapter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zq.huolient.base.SuperSwipeRefreshLayout2;

/**
 * Animation that feeds each frame's interpolated time to moveToStart on the given layout.
 */
public class ProgressAnimation2 extends Animation {
    public final SuperSwipeRefreshLayout2 layout;

    public ProgressAnimation2(SuperSwipeRefreshLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        SuperSwipeRefreshLayout2.moveToStart(layout, interpolatedTime);
    }
}
