/*
 * Pull-to-stretch container. When its single child is scrolled to the top, pulling down makes the
 * view with id head_cover inside that child taller by half the finger's travel, capped at twice
 * its resting height. Interception decides when a pull starts; onTouchEvent then tracks the active
 * pointer, resizes the cover through its layout params and reports heights to
 * OnPullRefreshListener. On release the cover animates back to its resting height, and
 * RefreshAnimatorListener chooses onRefresh or onCancel from the release distance. state goes from
 * IDLE to PULLING to ANIMATING, then to REFRESHING or IDLE, and interception is refused while
 * ANIMATING or REFRESHING.
 */
package com.zq.huolient.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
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

public class HeadCoverSwipeLayout extends ViewGroup
{
    
    public static final String TAG = "SuperSwipeRefreshLayout";
    
    /**
     * Marks that no pointer is being tracked; MotionEvent pointer ids are never negative.
     */
    public static final int INVALID_POINTER = -1;
    
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_ANIMATING = 2;
    public static final int STATE_REFRESHING = 3;
    
     public View contentView;
     
     public View coverView;
    
    public int activePointerId = INVALID_POINTER;
    
    public float downY;
    
    /**
     * Extra cover height in pixels: half the finger's travel below downY, clamped to [0,
     * maxPullDistance] while moving, and computed again from the release point on ACTION_UP.
     */
    public float pullDistance;
    
    /**
     * Example: a 200 px finger drag gives 100 px of extra height.
     */
    public static final float DRAG_RATE = 0.5F;
    
    public boolean isBeingDragged;
    
    /**
     * Resting cover height, read at the first measure; 0 means not measured yet.
     */
    public int headHeight = 0;
    
    public int maxPullDistance = 0;
    
    public int refreshTriggerOffset = 0;
    
    public RefreshAnimatorListener animListener = new RefreshAnimatorListener();
    
    public OnPullRefreshListener refreshListener;
    
    /**
     * Runs once per release animation, and decides from pullDistance as set at release, not from
     * the animated height.
     */
    private class RefreshAnimatorListener
            implements
                Animator.AnimatorListener
    {
        
        @Override
        public void onAnimationCancel(Animator animator)
        {
            HeadCoverSwipeLayout.setState(HeadCoverSwipeLayout.this, STATE_IDLE);
        }
        
        @Override
        public void onAnimationEnd(Animator animator)
        {
            // Example: headHeight 120 gives a trigger of 60, and a release 150 px below downY
            // gives pullDistance 75 > 60, so a refresh starts.
            if (HeadCoverSwipeLayout.getPullDistance(HeadCoverSwipeLayout.this) > HeadCoverSwipeLayout.getRefreshTriggerOffset(HeadCoverSwipeLayout.this))
            {
                if (HeadCoverSwipeLayout.getRefreshListener(HeadCoverSwipeLayout.this) != null)
                {
                    HeadCoverSwipeLayout.setState(HeadCoverSwipeLayout.this, STATE_REFRESHING);
                    HeadCoverSwipeLayout.getRefreshListener(HeadCoverSwipeLayout.this).onRefresh();
                }
                else
                {
                    // Without a listener a long pull falls back to idle, so the layout never stays
                    // in REFRESHING.
                    HeadCoverSwipeLayout.setState(HeadCoverSwipeLayout.this, STATE_IDLE);
                }
            }
            else
            {
                HeadCoverSwipeLayout.setState(HeadCoverSwipeLayout.this, STATE_IDLE);
                if (HeadCoverSwipeLayout.getRefreshListener(HeadCoverSwipeLayout.this) != null)
                {
                    HeadCoverSwipeLayout.getRefreshListener(HeadCoverSwipeLayout.this).onCancel();
                }
            }
        }
        
        @Override
        public void onAnimationRepeat(Animator animator)
        {
        }
        
        @Override
        public void onAnimationStart(Animator animator)
        {
            // Setting ANIMATING from the first frame makes onInterceptTouchEvent refuse new
            // gestures during the snap-back.
            HeadCoverSwipeLayout.setState(HeadCoverSwipeLayout.this, STATE_ANIMATING);
        }
    }
    
    public int touchSlop;
    
    public int state = STATE_IDLE;
    
    /**
     * Returns the state it set so the call can be used inline.
     */
    public static int setState(HeadCoverSwipeLayout layout, int state)
    {
        layout.state = state;
        return state;
    }
    
    public HeadCoverSwipeLayout(Context context)
    {
        this(context, null);
    }
    
    public static int getRefreshTriggerOffset(HeadCoverSwipeLayout layout)
    {
        return layout.refreshTriggerOffset;
    }
    
    public static OnPullRefreshListener getRefreshListener(HeadCoverSwipeLayout layout)
    {
        return layout.refreshListener;
    }
    
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        this.contentView = getChildAt(0);
        // The cover is looked up inside the content child, and onMeasure and the touch code use it
        // without a null check, so the content must contain a view with id head_cover.
        this.coverView = this.contentView.findViewById(R.id.head_cover);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Pulls start only when the content can't scroll further up and the activity's
        // getNegatedScrollOffset is not negative; the context must be a BaseActivity or the cast
        // throws.
        if (!isAtTop())
            return false;
        if (((BaseActivity) getContext()).getNegatedScrollOffset() < 0)
            return false;
        if (this.state == STATE_ANIMATING | this.state == STATE_REFRESHING)
            return false;
        switch (event.getActionMasked())
        {
        default:
            return this.isBeingDragged;
        case MotionEvent.ACTION_DOWN:
            this.activePointerId = event.getPointerId(0);
            this.isBeingDragged = false;
            // getPointerY returns -1 when the pointer id is not in this event.
            float y = getPointerY(event, this.activePointerId);
            if (y == -1.0F)
                return false;
            this.downY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            if (this.activePointerId == INVALID_POINTER)
            {
                Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                return false;
            }
            float currentY = getPointerY(event, this.activePointerId);
            if (currentY == -1.0F)
                return false;
            // Only downward movement past the slop starts a pull, and moving up never does.
            // Example: with slop 8 and downY 100, y 109 starts one.
            if (currentY - this.downY > this.touchSlop && !this.isBeingDragged)
            {
                this.isBeingDragged = true;
                // From here on, returning true takes the gesture so onTouchEvent receives the
                // moves.
                this.state = STATE_PULLING;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(event);
            break;
            
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            this.isBeingDragged = false;
            this.activePointerId = INVALID_POINTER;
        }
        return this.isBeingDragged;
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // The single child fills the whole layout; stretching the cover changes the child's inner
        // layout, not this one.
        this.contentView.layout(0, 0, right - left, bottom - top);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(this.contentView, widthMeasureSpec, heightMeasureSpec);
        // Read only once, so headHeight stays fixed even while the cover is stretched. Example: a
        // cover of 120 gives a maximum pull of 240 and a trigger of 60.
        if (this.headHeight <= 0)
        {
            this.headHeight = this.coverView.getMeasuredHeight();
            this.maxPullDistance = (int) (this.headHeight * 2);
            this.refreshTriggerOffset = (int) (this.headHeight / 2);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        // Nothing is handled unless the content is at its top.
        if (isEnabled() && isAtTop())
            return handleTouch(event, action);
        return false;
    }
    
    private void setHeadHeight(int height)
    {
        ViewGroup.LayoutParams layoutParams = this.coverView.getLayoutParams();
        // Height is the resting height plus the extra pull, so setHeadHeight(0) restores the
        // resting size.
        layoutParams.height = this.headHeight + height;
        this.coverView.setLayoutParams(layoutParams);
    }
    
    public void setOnPullRefreshListener(OnPullRefreshListener listener)
    {
        this.refreshListener = listener;
    }
    
    public HeadCoverSwipeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    
    public static float getPullDistance(HeadCoverSwipeLayout layout)
    {
        return layout.pullDistance;
    }
    
    public boolean isAtTop()
    {
        // -1 checks upward scrolling, so false from canScrollVertically means the content is at
        // its top.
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
                Log.e(TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                return false;
            }
            float y = event.getY(pointerIndex);
            if (this.isBeingDragged)
            {
                // Rebuilt from downY on each move rather than accumulated, so it always reflects
                // the total travel.
                this.pullDistance = ((y - this.downY) * DRAG_RATE);
                if (this.pullDistance > this.maxPullDistance)
                {
                    this.pullDistance = this.maxPullDistance;
                }
                if (this.pullDistance < 0F)
                {
                    this.pullDistance = 0F;
                }
                // The cast drops the fraction: 37.5 becomes 37 px.
                setHeadHeight((int) pullDistance);
                if (this.refreshListener != null)
                {
                    this.refreshListener.onPull((int) pullDistance);
                }
            }
            return true;
            
        case MotionEvent.ACTION_POINTER_DOWN:
            // A new finger takes over tracking, and later moves measure its y against the original
            // downY.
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
                    Log.e(TAG, "Got ACTION_UP event but don't have an active pointer id.");
                }
                return false;
            }
            int activePointerIndex = event.findPointerIndex(activePointerId);
            float y1 = event.getY(activePointerIndex);
            pullDistance = ((y1 - downY) * DRAG_RATE);
            isBeingDragged = false;
            // Animates from the cover's current height back to headHeight, after which the
            // listener picks refresh or cancel.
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
            // Of two pointers, the survivor is whichever index the lifted one did not use.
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
        // Starts from the view's laid-out height, so the animation begins where the pull left the
        // cover.
        animateValue(view.getHeight(), height, new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animator)
            {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The int is parsed from the animated value's text; ofInt supplies Integer values.
                final int height = Integer.valueOf(animator.getAnimatedValue().toString()).intValue();
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                if (refreshListener != null)
                {
                    // During the snap-back onPull gets the full cover height, while during the
                    // pull it gets only the extra height.
                    refreshListener.onPull(height);
                }
            }
        }, 200, listener);
    }
    
    public static void animateValue(int start, int end, ValueAnimator.AnimatorUpdateListener listener, long duration, Animator.AnimatorListener animListener)
    {
        ValueAnimator anim = ValueAnimator.ofInt(start, end).setDuration(duration);
        // Decelerates, fast at first and slowing as the cover settles.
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
        // Must be called once a refresh ends; until then state stays REFRESHING and interception
        // is refused.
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
