/*
 * FrameLayout for a list row that slides its content sideways over menus placed under it by layout
 * gravity. onFinishInflate sorts the children into content and menus and derives menuMode, a bit
 * set with 1 for right and 2 for left. A ViewDragHelper does the dragging and settling, while
 * contentLeft holds the content's horizontal offset so onLayout can reapply it after each layout
 * pass. The static helpers clamp drags to the menu widths and pick the position to settle at on
 * release.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.adapter.SwipeDragCallback;
import app.adapter.SwipeGestureListener;
import app.adapter.SwipeSettleRunnable;

/**
 * 侧滑菜单条目：layout_gravity 为 left/start 的子 View 是左菜单，right/end 的是右菜单，其余一个是内容。
 * 菜单模式 1 只有右菜单，2 只有左菜单，3 左右都有。
 */
public class SwipeLayout extends FrameLayout
{
    public static final int MENU_MODE_NONE = 0;
    public static final int MENU_MODE_RIGHT = 1;
    public static final int MENU_MODE_LEFT = 2;
    /**
     * Bit flags: MENU_MODE_BOTH is MENU_MODE_RIGHT | MENU_MODE_LEFT.
     */
    public static final int MENU_MODE_BOTH = 3;

    public View contentView;

    public View leftMenu;

    public View rightMenu;

    public int menuMode = MENU_MODE_NONE;

    /**
     * When true the menus move with the content instead of staying put.
     */
    public boolean menuFollowing = true;

    public boolean swipeEnabled = true;

    public int dragState = ViewDragHelper.STATE_IDLE;

    /**
     * Horizontal offset of the content from its FrameLayout position: negative reveals the right
     * menu, positive the left.
     */
    public int contentLeft;

    /**
     * Updated only by notifyDragStateChanged.
     */
    public boolean open;

    public int minFlingVelocity;

    public float downX;

    public float downY;

    public ViewDragHelper dragHelper;

    public GestureDetector gestureDetector;

    public SwipeLayout(Context context)
    {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // Start and end are resolved against the layout direction, so in a left-to-right
            // layout start means left.
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, ViewCompat.getLayoutDirection(this));
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            // The first left child and first right child become the menus; the first child that
            // does not become a menu is the content, and later extras get no role.
            if (horizontal == Gravity.LEFT && leftMenu == null)
                leftMenu = child;
            else if (horizontal == Gravity.RIGHT && rightMenu == null)
                rightMenu = child;
            else if (contentView == null)
                contentView = child;
        }
        // Only a right menu gives 1, both give 3, and none gives 0, which turns swiping off.
        menuMode = (rightMenu != null ? MENU_MODE_RIGHT : 0) | (leftMenu != null ? MENU_MODE_LEFT : 0);
        if (contentView != null)
        {
            // 内容要压在菜单上面
            contentView.bringToFront();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null)
            return;
        // FrameLayout has just put children back at their gravity positions, so the stored offset
        // is applied again to keep an open row open.
        contentView.offsetLeftAndRight(contentLeft);
        if (menuFollowing)
        {
            if (leftMenu != null)
                leftMenu.offsetLeftAndRight(contentLeft);
            if (rightMenu != null)
                rightMenu.offsetLeftAndRight(contentLeft);
            // The runnable is posted only when the content is at rest.
            if (contentLeft == 0)
                post(new SwipeSettleRunnable(this));
        }
    }

    @Override
    public void computeScroll()
    {
        super.computeScroll();
        // Advances the settle animation one step and keeps requesting frames until it finishes.
        if (dragHelper.continueSettling(true))
        {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (contentView == null || menuMode == MENU_MODE_NONE)
            return false;
        // The drag helper decides when a drag starts.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (contentView == null || menuMode == MENU_MODE_NONE)
            return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            downX = ev.getX();
            downY = ev.getY();
        }
        // 只有横向滑动才不让父布局拦截，竖向滑动留给列表
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))
        {
            gestureDetector.onTouchEvent(ev);
        }
        // The drag helper sees every event; returning true keeps the gesture coming here.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    public static View getContentView(SwipeLayout layout)
    {
        return layout.contentView;
    }

    public static View getLeftMenu(SwipeLayout layout)
    {
        return layout.leftMenu;
    }

    public static View getRightMenu(SwipeLayout layout)
    {
        return layout.rightMenu;
    }

    public static int getMenuMode(SwipeLayout layout)
    {
        return layout.menuMode;
    }

    public static int getHorizontalDragRange(SwipeLayout layout)
    {
        // The whole width is allowed as horizontal drag range.
        return layout.getWidth();
    }

    public static boolean isMenuFollowing(SwipeLayout layout)
    {
        return layout.menuFollowing;
    }

    public static boolean isSwipeEnabled(SwipeLayout layout)
    {
        return layout.swipeEnabled;
    }

    public static int getDragState(SwipeLayout layout)
    {
        return layout.dragState;
    }

    public static void setDragState(SwipeLayout layout, int state)
    {
        layout.dragState = state;
    }

    /**
     * 拖动或回弹停下来时才记录开合状态
     */
    public static boolean shouldNotifyDragState(SwipeLayout layout, int state)
    {
        return state == ViewDragHelper.STATE_IDLE;
    }

    public static void notifyDragStateChanged(SwipeLayout layout)
    {
        // Open means any offset other than 0, including a partly open row.
        layout.open = layout.contentLeft != 0;
    }

    public static void setContentLeft(SwipeLayout layout, int left)
    {
        layout.contentLeft = left;
    }

    public static int clampRightMenuLeft(SwipeLayout layout, int left)
    {
        // Keeps the content between the right menu fully open and closed: with a 200 px menu, -250
        // becomes -200 and 30 becomes 0.
        return Math.max(-layout.rightMenu.getWidth(), Math.min(0, left));
    }

    public static int clampLeftMenuLeft(SwipeLayout layout, int left)
    {
        return Math.max(0, Math.min(layout.leftMenu.getWidth(), left));
    }

    public static int clampBothMenusLeft(SwipeLayout layout, int left, int dx)
    {
        // Allows any position from the right menu fully open to the left menu fully open; dx is
        // not used.
        return Math.max(-layout.rightMenu.getWidth(), Math.min(layout.leftMenu.getWidth(), left));
    }

    public static int getRightMenuSettleLeft(SwipeLayout layout, float xvel)
    {
        int menuWidth = layout.rightMenu.getWidth();
        // A fling left faster than the minimum opens, a fling right closes, otherwise more than
        // half shown opens: a 200 px menu at -120 settles at -200.
        if (xvel < -layout.minFlingVelocity)
            return -menuWidth;
        if (xvel > layout.minFlingVelocity)
            return 0;
        return layout.contentLeft < -menuWidth / 2 ? -menuWidth : 0;
    }

    public static int getLeftMenuSettleLeft(SwipeLayout layout, float xvel)
    {
        int menuWidth = layout.leftMenu.getWidth();
        // Mirror of the right-menu rule: fling right opens, fling left closes, otherwise more than
        // half shown opens.
        if (xvel > layout.minFlingVelocity)
            return menuWidth;
        if (xvel < -layout.minFlingVelocity)
            return 0;
        return layout.contentLeft > menuWidth / 2 ? menuWidth : 0;
    }

    /**
     * 两边都有菜单时按甩动方向决定，速度不够返回 -1，改由 getFallbackSettleLeft 按位置决定
     */
    public static int getBothMenusSettleLeft(SwipeLayout layout, float xvel)
    {
        if (xvel > layout.minFlingVelocity)
            return layout.contentLeft > 0 ? layout.leftMenu.getWidth() : 0;
        if (xvel < -layout.minFlingVelocity)
            return layout.contentLeft < 0 ? -layout.rightMenu.getWidth() : 0;
        return -1;
    }

    public static int getFallbackSettleLeft(SwipeLayout layout)
    {
        // Each side opens once more than half its menu shows; otherwise the row closes.
        if (layout.contentLeft > layout.leftMenu.getWidth() / 2)
            return layout.leftMenu.getWidth();
        if (layout.contentLeft < -layout.rightMenu.getWidth() / 2)
            return -layout.rightMenu.getWidth();
        return 0;
    }

    public static ViewDragHelper getDragHelper(SwipeLayout layout)
    {
        return layout.dragHelper;
    }
}
