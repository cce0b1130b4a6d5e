/*
 * A ViewGroup that watches downward drags on its first child while that child is scrolled to the
 * top, and vertically scales a separately supplied view. onInterceptTouchEvent tracks one active
 * pointer, resets the scale on each touch down and starts a drag once the finger moves down past
 * the touch slop. After that, onTouchEvent keeps consuming events while the layout is enabled, not
 * animating and at the top. setScaledView must be called before the first touch, because each down
 * gesture scales that view. onLayout is empty, so this class positions no children.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MySwipeLayout extends ViewGroup {

    public static final String TAG = "SuperSwipeRefreshLayout";

    public static final int DEFAULT_TARGET_OFFSET = 70;

    public View targetView;

    public boolean isBeingDragged;

    public int touchSlop;

    /**
     * Height of the scaled view, read after it has been laid out.
     */
    public int scaledViewHeight = 0;

    /**
     * The drag rate
     */
    public static final float DRAG_RATE = 2F;

    /**
     * The invalid pointer Id
     */
    public static final int INVALID_POINTER = -1;

    /**
     * The triggered pointer Id
     */
    public int activePointerId = INVALID_POINTER;

    /**
     * The initial Y location when is trigger
     */
    public float initialDownY;

    public int offsetTop = 0;

    public int baseSize = 315;//基础高度

    public static final float DRAG_DECAY = .5F;//压缩到0.5倍

    /**
     * Computed once from the initial baseSize, giving 630; changing baseSize later does not update
     * it.
     */
    public int maxSize = baseSize * 2;//最大高度=2倍基础高度

    public int scaledOffset;//差值高度

    public float scale = 0.0f;//缩放比例

    public View scaledView;

    public boolean isAnimating;//是否在执行动画

    public MySwipeLayout(final Context context) {
        this(context, null);
    }

    public MySwipeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        targetView = getChildAt(0);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
    }

    /**
     * 设置缩放View的纵向缩放比例
     *
     * @param x 差值位移
     */
    private void setScaledSize(int x) {
        scaledOffset = x;
        // Scale is relative to baseSize: an offset of 0 gives 1.0, 315 gives 2.0, and -157 gives
        // about 0.5.
        scale = (float) (scaledOffset + baseSize) / (float) baseSize;
        scaledView.setScaleY(scale);
    }

    /**
     * 内容是否已滚动到最顶部
     */
    public boolean isAtTop() {
        // canScrollVertically(-1) is false when the content cannot scroll further up, i.e. it is
        // at the top.
        return !ViewCompat.canScrollVertically(targetView, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // While the content is scrolled away from the top, nothing is intercepted and the child
        // scrolls normally; the drag state below is not touched either.
        if (!isAtTop())
        {
            return false;
        }

        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Resets the scaled view to full size on each down; scaledView must already be set
                // or this dereferences null.
                setScaledSize(0);
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;

                // 找到初始的Y坐标
                final float y = getPointerY(ev, activePointerId);
                // getPointerY returns -1 when the active pointer id is not in the event.
                if (y == -1) {
                    return false;
                }
                initialDownY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER) {
                    Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }

                // 获取当前的手Y坐标
                final float currentY = getPointerY(ev, activePointerId);
                if (currentY == -1) {
                    return false;
                }

                final float yDiff = currentY - initialDownY;
                // Only downward movement starts a drag; with a slop of 24 and a down at y = 100,
                // reaching y = 130 gives 30 > 24 and the drag begins.
                if (yDiff > touchSlop && !isBeingDragged) {
                    isBeingDragged = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:

            // UP and CANCEL fall through to default; both end the drag and drop the active
            // pointer.
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = INVALID_POINTER;
            default:
                break;
        }
        // Returning true takes the gesture from the child, and the following events go to
        // onTouchEvent.
        return isBeingDragged;
    }

    private boolean shouldHandleEvent(final MotionEvent ev, final int activePointerId) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        // A new down clears isAnimating, so a fresh gesture is not blocked by a leftover flag.
        if (isAnimating && action == MotionEvent.ACTION_DOWN) {
            isAnimating = false;
        }
        // The return value decides whether this layout keeps receiving the rest of the gesture.
        return isEnabled() && !isAnimating && isAtTop();
    }

    /**
     * @param view 目标放大大View
     */
    public void setScaledView(View view) {

        scaledView = view;
        // Read after a post so the view has been laid out; until then scaledViewHeight stays 0.
        post(() -> {
            scaledViewHeight = scaledView.getHeight();

        });

    }

    private float getPointerY(final MotionEvent ev, final int activePointerId) {
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return ev.getY(pointerIndex);
    }

    private void onSecondaryPointerUp(final MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }
}
