package com.zq.huolient.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

public class MySwipeLayout2 extends ViewGroup
{
    
    public static final String TAG = "SuperSwipeRefreshLayout";
    
    public static final int INVALID_POINTER = -1;
    
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_ANIMATING = 2;
    public static final int STATE_REFRESHING = 3;
    
     public View contentView;
     
     public View coverView;
    
    public int activePointerId = INVALID_POINTER;
    
    public float downY;
    
    public float pullDistance;
    
    public static final float DRAG_RATE = 0.5F;
    
    public boolean isBeingDragged;
    
    public int headHeight = 0;
    
    public int maxPullDistance = 0;
    
    public int refreshTriggerOffset = 0;
    
    public RefreshAnimatorListener animListener = new RefreshAnimatorListener();
    
    public OnPullRefreshListener refreshListener;
    
    private class RefreshAnimatorListener
            implements
                Animator.AnimatorListener
    {
        
        @Override
        public void onAnimationCancel(Animator paramAnimator)
        {
            MySwipeLayout2.setState(MySwipeLayout2.this, 0);
        }
        
        @Override
        public void onAnimationEnd(Animator paramAnimator)
        {
            if (MySwipeLayout2.getPullDistance(MySwipeLayout2.this) > MySwipeLayout2.getRefreshTriggerOffset(MySwipeLayout2.this))
            {
                if (MySwipeLayout2.getRefreshListener(MySwipeLayout2.this) != null)
                {
                    MySwipeLayout2.setState(MySwipeLayout2.this, 3);
                    MySwipeLayout2.getRefreshListener(MySwipeLayout2.this).onRefresh();
                }
                else
                {
                    MySwipeLayout2.setState(MySwipeLayout2.this, 0);
                }
            }
            else
            {
                MySwipeLayout2.setState(MySwipeLayout2.this, 0);
                if (MySwipeLayout2.getRefreshListener(MySwipeLayout2.this) != null)
                {
                    MySwipeLayout2.getRefreshListener(MySwipeLayout2.this).onCancel();
                }
            }
        }
        
        @Override
        public void onAnimationRepeat(Animator paramAnimator)
        {
        }
        
        @Override
        public void onAnimationStart(Animator paramAnimator)
        {
            MySwipeLayout2.setState(MySwipeLayout2.this, 2);
        }
    }
    
    public int touchSlop;
    
    public int state = 0;
    
    public static int setState(MySwipeLayout2 layout, int paramInt)
    {
        layout.state = paramInt;
        return paramInt;
    }
    
    public MySwipeLayout2(Context paramContext)
    {
        this(paramContext, null);
    }
    
    public static int getRefreshTriggerOffset(MySwipeLayout2 layout)
    {
        return layout.refreshTriggerOffset;
    }
    
    public static OnPullRefreshListener getRefreshListener(MySwipeLayout2 layout)
    {
        return layout.refreshListener;
    }
    
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        this.contentView = getChildAt(0);
        this.coverView = this.contentView.findViewById(R.id.head_cover);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
    {
        if (!isAtTop())
            return false;
        if (((BaseActivity) getContext()).getDefaultBarColor() < 0)
            return false;
        if (this.state == 2 | this.state == 3)
            return false;
        switch (paramMotionEvent.getActionMasked())
        {
        default:
            return this.isBeingDragged;
        case MotionEvent.ACTION_DOWN:
            this.activePointerId = paramMotionEvent.getPointerId(0);
            this.isBeingDragged = false;
            float y = getPointerY(paramMotionEvent, this.activePointerId);
            if (y == -1.0F)
                return false;
            this.downY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            if (this.activePointerId == -1)
            {
                Log.e("SuperSwipeRefreshLayout", "Got ACTION_MOVE event but don't have an active pointer id.");
                return false;
            }
            float f = getPointerY(paramMotionEvent, this.activePointerId);
            if (f == -1.0F)
                return false;
            if (f - this.downY > this.touchSlop && !this.isBeingDragged)
            {
                this.isBeingDragged = true;
                this.state = 1;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(paramMotionEvent);
            break;
            
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            this.isBeingDragged = false;
            this.activePointerId = -1;
        }
        return this.isBeingDragged;
    }
    
    @Override
    public void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        this.contentView.layout(0, 0, paramInt3 - paramInt1, paramInt4 - paramInt2);
    }
    
    @Override
    public void onMeasure(int paramInt1, int paramInt2)
    {
        super.onMeasure(paramInt1, paramInt2);
        measureChild(this.contentView, paramInt1, paramInt2);
        if (this.headHeight <= 0)
        {
            this.headHeight = this.coverView.getMeasuredHeight();
            this.maxPullDistance = (int) (this.headHeight * 2);
            this.refreshTriggerOffset = (int) (this.headHeight / 2);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        int i1 = paramMotionEvent.getActionMasked();
        if (isEnabled() && isAtTop())
            return handleTouch(paramMotionEvent, i1);
        return false;
    }
    
    private void setHeadHeight(int height)
    {
        ViewGroup.LayoutParams localLayoutParams = this.coverView.getLayoutParams();
        int i = this.headHeight + height;
        localLayoutParams.height = i;
        this.coverView.setLayoutParams(localLayoutParams);
    }
    
    public void setOnPullRefreshListener(OnPullRefreshListener paramOnPullRefreshListener)
    {
        this.refreshListener = paramOnPullRefreshListener;
    }
    
    public MySwipeLayout2(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.touchSlop = ViewConfiguration.get(paramContext).getScaledTouchSlop();
    }
    
    public static float getPullDistance(MySwipeLayout2 layout)
    {
        return layout.pullDistance;
    }
    
    public boolean isAtTop()
    {
        int sdkInt = Build.VERSION.SDK_INT;
        return !ViewCompat.canScrollVertically(this.contentView, -1);
    }
    
    private boolean handleTouch(MotionEvent event, int action)
    {
        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
            this.activePointerId = event.getPointerId(0);
            this.isBeingDragged = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            int pointerIndex = event.findPointerIndex(this.activePointerId);
            if (pointerIndex < 0)
            {
                Log.e("SuperSwipeRefreshLayout", "Got ACTION_MOVE event but have an invalid active pointer id.");
                return false;
            }
            float y = event.getY(pointerIndex);
            if (this.isBeingDragged)
            {
                this.pullDistance = ((y - this.downY) * 0.5F);
                if (this.pullDistance > this.maxPullDistance)
                {
                    this.pullDistance = this.maxPullDistance;
                }
                if (this.pullDistance < 0F)
                {
                    this.pullDistance = 0F;
                }
                setHeadHeight((int) pullDistance);
                if (this.refreshListener != null)
                {
                    this.refreshListener.onPull((int) pullDistance);
                }
            }
            return true;
            
        case MotionEvent.ACTION_POINTER_DOWN:
            this.activePointerId = event.getPointerId(event.getActionIndex());
            return true;
            
        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(event);
            return true;
            
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (this.activePointerId == INVALID_POINTER)
            {
                if (action == MotionEvent.ACTION_UP)
                {
                    Log.e("SuperSwipeRefreshLayout", "Got ACTION_UP event but don't have an active pointer id.");
                }
                return false;
            }
            int activePointerIndex = event.findPointerIndex(activePointerId);
            float y1 = event.getY(activePointerIndex);
            pullDistance = ((y1 - downY) * DRAG_RATE);
            isBeingDragged = false;
            this.animateViewHeight(coverView, headHeight, this.animListener);
            activePointerId = INVALID_POINTER;
            return false;
        }
        return true;
    }
    
    private void onSecondaryPointerUp(MotionEvent event)
    {
        final int pointerIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(pointerIndex);
        
        if (pointerId == activePointerId)
        {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = event.getPointerId(newPointerIndex);
        }
    }
    
    private float getPointerY(MotionEvent ev, int activePointerId)
    {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex < 0)
        {
            return -1f;
        }
        return ev.getY(pointerIndex);
    }
    
    public void animateViewHeight(View view, int height, Animator.AnimatorListener listener)
    {
        final View view1 = view;
        animateValue(view.getHeight(), height, new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animator)
            {
                ViewGroup.LayoutParams localLayoutParams = view1.getLayoutParams();
                final int height = Integer.valueOf(animator.getAnimatedValue().toString()).intValue();
                localLayoutParams.height = height;
                view1.setLayoutParams(localLayoutParams);
                if (refreshListener != null)
                {
                    refreshListener.onPull(height);
                }
            }
        }, 200, listener);
    }
    
    public static void animateValue(int start, int end, ValueAnimator.AnimatorUpdateListener listener, long duration, Animator.AnimatorListener animListener)
    {
        ValueAnimator anim = ValueAnimator.ofInt(start, end).setDuration(duration);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(listener);
        if (animListener != null)
        {
            anim.addListener(animListener);
        }
        anim.start();
    }
    
    public void resetState()
    {
        state = STATE_IDLE;
    }
    
    public interface OnPullRefreshListener
    {
        
        /**
         * 下拉中回调
         * 
         * @param height 下拉高度
         */
        void onPull(int height);
        
        /**
         * 松手响应一次刷新
         */
        void onRefresh();
        
        /**
         * 取消刷新
         */
        void onCancel();
    }
}
