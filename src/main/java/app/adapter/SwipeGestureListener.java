/*
 * Gesture listener that, on each scroll, asks the swipe layout's parent, when it has one, not to
 * intercept touch events, so the parent does not take over the swipe; it returns false, leaving
 * the scroll unconsumed.
 */
package app.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zq.huolient.base.SwipeLayout;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeLayout layout;

    public SwipeGestureListener(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (layout.getParent() != null) {
            layout.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
