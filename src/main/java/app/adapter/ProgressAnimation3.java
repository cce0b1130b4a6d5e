package app.adapter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zq.huolient.base.SuperSwipeRefreshLayout3;

/**
 * Animation that feeds each frame's interpolated time to moveToStart on the given layout.
 */
public class ProgressAnimation3 extends Animation {
    public final SuperSwipeRefreshLayout3 layout;

    public ProgressAnimation3(SuperSwipeRefreshLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        SuperSwipeRefreshLayout3.moveToStart(layout, interpolatedTime);
    }
}
