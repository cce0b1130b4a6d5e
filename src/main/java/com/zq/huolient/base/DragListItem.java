/*
 * Swiping left scrolls the whole item through scrollX between 0 and the menu's measured width,
 * which reveals the menu laid out just past the right edge. onInterceptTouchEvent and onTouchEvent
 * share the down point and checkStartDrag, so a drag can start whether or not a child took the
 * touch. On release smoothScrollTo animates to fully open or fully closed. isAnimating blocks new
 * drags until DragItemResetRunnable, which is handed this item and can reach the flags through the
 * static setters, runs after the animation.
 */
package com.zq.huolient.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.adapter.DragItemResetRunnable;

/**
 * 可左滑的列表条目：第一个子 View 是内容，第二个是藏在右边的菜单。
 * 拖动中条目不可点，松手后回弹到打开或关闭，动画结束再恢复可点。
 */
public class DragListItem extends FrameLayout
{
    /**
     * Snap animation length in milliseconds.
     */
    public static final int ANIMATION_DURATION = 200;

    public View contentView;

    public View menuView;

    public boolean isDragging;

    public boolean isAnimating;

    public float downX;

    public float downY;

    public float lastX;

    public int touchSlop;

    public DragListItem(Context context)
    {
        this(context, null);
    }

    public DragListItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Minimum movement in pixels before a move counts as a drag rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDragging(DragListItem item, boolean dragging)
    {
        item.isDragging = dragging;
    }

    public static void setAnimating(DragListItem item, boolean animating)
    {
        item.isAnimating = animating;
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        contentView = getChildAt(0);
        // Without a second child there is no menu, and checkStartDrag never starts a drag.
        menuView = getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (menuView != null)
        {
            int width = getWidth();
            // Placed at x = width, just outside the right edge, so it stays hidden until scrollX
            // grows; this replaces FrameLayout's own placement of it.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), getHeight());
        }
    }

    private int getMenuWidth()
    {
        return menuView == null ? 0 : menuView.getMeasuredWidth();
    }

    private boolean checkStartDrag(MotionEvent ev)
    {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A drag starts only on a mostly horizontal move past the slop. With slop 8, dx -20 and dy
        // 5 start one; dx 6 does not.
        if (!isDragging && !isAnimating && menuView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy))
        {
            isDragging = true;
            lastX = ev.getX();
            // Turns off click and press so lifting the finger after a swipe fires no click.
            setClickable(false);
            setPressed(false);
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
        }
        return isDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            // Resets the drag at each new gesture and returns false so the child still receives
            // the down.
            downX = lastX = ev.getX();
            downY = ev.getY();
            isDragging = false;
            return false;
        case MotionEvent.ACTION_MOVE:
            // Returning true here takes the rest of the gesture away from the child.
            return checkStartDrag(ev);
        default:
            return isDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            isDragging = false;
            // Passed on to the FrameLayout so normal press and click handling still work when no
            // drag follows.
            super.onTouchEvent(ev);
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!isDragging && !checkStartDrag(ev))
                return super.onTouchEvent(ev);
            // A finger moving left makes lastX - x positive and opens the menu, clamped to [0,
            // menu width]. Example: with menu 200 and scrollX 150, an 80 px move left gives 230,
            // which is clamped to 200.
            int scrollX = Math.max(0, Math.min(getMenuWidth(), getScrollX() + (int) (lastX - ev.getX())));
            scrollTo(scrollX, 0);
            lastX = ev.getX();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!isDragging)
                return super.onTouchEvent(ev);
            // Snaps open when past halfway: with menu 200, scrollX 101 goes to 200 and scrollX 100
            // goes to 0.
            smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
            return true;
        default:
            return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int targetX)
    {
        isAnimating = true;
        // Starts from the current scroll so the released drag continues without a jump.
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), targetX).setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Posted, so the reset runs on a later pass of the main thread's queue rather than
                // inside the animator callback.
                post(new DragItemResetRunnable(DragListItem.this));
            }
        });
        animator.start();
    }
}
