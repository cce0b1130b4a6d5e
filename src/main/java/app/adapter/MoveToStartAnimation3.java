/*
 * Drives SuperSwipeRefreshLayout.moveToStart from an Animation. Each frame the framework calls
 * applyTransformation with the interpolated time, which is forwarded unchanged; the Transformation
 * is left untouched.
 */
package app.adapter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zq.huolient.base.SuperSwipeRefreshLayout;

/**
 * Animation that feeds each frame's interpolated time to moveToStart on the given layout.
 */
public class MoveToStartAnimation3 extends Animation {
    public final SuperSwipeRefreshLayout layout;

    public MoveToStartAnimation3(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        SuperSwipeRefreshLayout.moveToStart(layout, interpolatedTime);
    }
}
