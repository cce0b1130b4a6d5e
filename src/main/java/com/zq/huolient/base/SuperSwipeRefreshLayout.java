/*
 * Pull-to-refresh container that lays out one content child under a header container and moves the
 * header by changing its top. Positions derive from currentTargetOffsetTop, the container's top:
 * it rests at mOriginalOffsetTop, minus the container's height, so the header is hidden, and
 * onLayout pushes the content down by however far the container's bottom has come into view. Touch
 * handling starts a drag only when the content is scrolled to its top and no refresh is running,
 * maps finger travel to a new top, and on release either moves to the refresh position or animates
 * back to rest. Moves go through setTargetOffsetTopAndBottom, which re-lays out and reports the
 * pull distance to the listener and the default spinner.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.adapter.LayoutRunnable;
import app.adapter.MoveToStartAnimation;
import app.adapter.RefreshAnimationListener;
import app.adapter.ScaleUpAnimation;
import app.adapter.SpinnerScrollAnimation;

/**
 * 下拉刷新布局：第一个子 View 是列表，头部放在 headViewContainer 里，setHeaderView 可换成自定义头部。
 */
public class SuperSwipeRefreshLayout extends ViewGroup
{
    public static final String TAG = "SuperSwipeRefreshLayout";

    /**
     * Header height in dp; the constructor converts it to pixels, and a measured custom header
     * replaces it.
     */
    public static final int HEADER_VIEW_HEIGHT = 50;// dp

    public static final float DECELERATE_INTERPOLATION_FACTOR = 2F;

    public static final int INVALID_POINTER = -1;

    /**
     * Finger travel is halved before it counts as pull: 300 px of movement is 150 px of
     * overscroll.
     */
    public static final float DRAG_RATE = 0.5F;

    public static final int ANIMATE_TO_TRIGGER_DURATION = 200;

    public static final int ANIMATE_TO_START_DURATION = 200;

    public View target;

    public OnPullRefreshListener listener;

    public boolean refreshing = false;

    public int touchSlop;

    /**
     * Overscroll in pixels that must be exceeded on release to start a refresh; equal to
     * spinnerFinalOffset unless a custom header changes both.
     */
    public float totalDragDistance;

    public int mediumAnimationDuration;

    /**
     * Current top of headViewContainer in this layout's coordinates; negative while the header is
     * partly or wholly above the top edge.
     */
    public int currentTargetOffsetTop;

    /**
     * Set once mOriginalOffsetTop has been taken from the measured container; setHeaderView clears
     * it so the next measure pass recomputes it.
     */
    public boolean originalOffsetCalculated = false;

    public float initialMotionY;

    public boolean isBeingDragged;

    public int activePointerId = INVALID_POINTER;

    public boolean scale;

    public DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);

    public RelativeLayout headViewContainer;

    /**
     * Starting top for the move-to-start animation, stored before that animation begins.
     */
    public int mFrom;

    /**
     * Resting top of the header container, the negative of its measured height, so its bottom sits
     * on this layout's top edge.
     */
    public int mOriginalOffsetTop;

    /**
     * How far the container's bottom comes into view at the refresh position.
     */
    public float spinnerFinalOffset;

    /**
     * Stored by the private setRefreshing and read back by shouldNotify: true when a refresh
     * starts from a drag, false when set from code.
     */
    public boolean notify;

    public int headerViewHeight;

    public boolean usingCustomStart;

    /**
     * When true, onLayout moves the content down together with the header; when false the content
     * stays put.
     */
    public boolean targetScrollWithLayout = true;

    public CircleProgressView defaultProgressView;

    public boolean usingDefaultHeader = true;

    /**
     * When false, updateListenerCallBack stops passing the pull distance to the default progress
     * view; changed through setAnimationEnded.
     */
    public boolean progressEnable = true;

    /**
     * These Animation objects are built once and reused; each start resets the shared instance.
     */
    public Animation.AnimationListener refreshListener = new RefreshAnimationListener(this);

    public Animation animateToCorrectPosition = new SpinnerScrollAnimation(this);

    public Animation animateToStartPosition = new MoveToStartAnimation(this);

    public SuperSwipeRefreshLayout(Context context)
    {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mediumAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        setWillNotDraw(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // At density 3 the header is 150 px, which also becomes the refresh offset and the trigger
        // distance.
        this.headerViewHeight = (int) (HEADER_VIEW_HEIGHT * metrics.density);
        this.spinnerFinalOffset = this.headerViewHeight;
        this.totalDragDistance = this.spinnerFinalOffset;
        this.defaultProgressView = new CircleProgressView(context);
        createHeaderViewContainer();
    }

    private void createHeaderViewContainer()
    {
        // The default spinner is a square 80% of the header height, centred horizontally at the
        // container's bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (headerViewHeight * 0.8F), (int) (headerViewHeight * 0.8F));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        headViewContainer = new RelativeLayout(getContext());
        // Hidden until a drag or setRefreshing makes it visible.
        headViewContainer.setVisibility(View.GONE);
        defaultProgressView.setOnDraw(false);
        headViewContainer.addView(defaultProgressView, params);
        // The container becomes a child of this layout, which is why ensureTarget skips it when
        // picking the content view.
        addView(headViewContainer);
    }

    public void setHeaderView(View child)
    {
        // A null header is ignored and the current one stays.
        if (child == null)
            return;
        // From now on drags no longer scale or fade the default progress view, and
        // setAnimationProgress keeps the container at full size.
        usingDefaultHeader = false;
        headViewContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        headViewContainer.addView(child, params);
        originalOffsetCalculated = false;
        requestLayout();
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout)
    {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener)
    {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing)
    {
        // Only the change from off to on takes this branch: the header jumps straight to the
        // refresh position with no drag, then scales up.
        if (refreshing && this.refreshing != refreshing)
        {
            this.refreshing = true;
            // With a 150 px header the container is 450 px tall and rests at -450, so the end top
            // is 150 - 450 = -300, leaving 150 px of header in view.
            int endTarget = usingCustomStart ? (int) spinnerFinalOffset : (int) (spinnerFinalOffset + mOriginalOffsetTop);
            setTargetOffsetTopAndBottom(endTarget - currentTargetOffsetTop, true);
            notify = false;
            startScaleUpAnimation(refreshListener);
        }
        else
        {
            // Reached for false and for true while already refreshing; the private overload does
            // nothing when the state is unchanged.
            setRefreshing(refreshing, false);
            if (usingDefaultHeader)
            {
                defaultProgressView.setOnDraw(false);
            }
        }
    }

    private void setRefreshing(boolean refreshing, boolean notify)
    {
        // No-op when nothing changes, so a repeated call does not restart an animation.
        if (this.refreshing != refreshing)
        {
            this.notify = notify;
            ensureTarget();
            this.refreshing = refreshing;
            if (refreshing)
            {
                // Both animations start from the container's current top.
                animateOffsetToCorrectPosition(currentTargetOffsetTop, refreshListener);
            }
            else
            {
                animateOffsetToStartPosition(currentTargetOffsetTop, refreshListener);
            }
        }
    }

    private void startScaleUpAnimation(Animation.AnimationListener animationListener)
    {
        headViewContainer.setVisibility(View.VISIBLE);
        Animation scaleAnimation = new ScaleUpAnimation(this);
        // Scale-up length comes from the platform's medium animation time.
        scaleAnimation.setDuration(mediumAnimationDuration);
        startHeadAnimation(scaleAnimation, animationListener);
    }

    private void animateOffsetToCorrectPosition(int from, Animation.AnimationListener animationListener)
    {
        // mFrom is stored before the animation starts because moveToStart interpolates from it.
        mFrom = from;
        // reset lets the shared Animation instance run again after an earlier run.
        animateToCorrectPosition.reset();
        animateToCorrectPosition.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        animateToCorrectPosition.setInterpolator(decelerateInterpolator);
        startHeadAnimation(animateToCorrectPosition, animationListener);
    }

    private void animateOffsetToStartPosition(int from, Animation.AnimationListener animationListener)
    {
        mFrom = from;
        animateToStartPosition.reset();
        animateToStartPosition.setDuration(ANIMATE_TO_START_DURATION);
        animateToStartPosition.setInterpolator(decelerateInterpolator);
        startHeadAnimation(animateToStartPosition, animationListener);
        // Posted for this layout once the return animation's duration has passed; the Handler is
        // bound to the calling thread's looper.
        new Handler().postDelayed(new LayoutRunnable(this), ANIMATE_TO_START_DURATION);
    }

    private void startHeadAnimation(Animation animation, Animation.AnimationListener animationListener)
    {
        animation.setAnimationListener(animationListener);
        // Clearing first stops any animation still on the container so the new one replaces it.
        headViewContainer.clearAnimation();
        headViewContainer.startAnimation(animation);
    }

    /**
     * 动画结束后按当前偏移重新摆放列表和头部
     */
    public void updateLayout()
    {
        // onLayout derives every position from currentTargetOffsetTop, so a new layout pass is
        // enough.
        requestLayout();
    }

    private void ensureTarget()
    {
        // The first child that is not the header container becomes the content and is kept; with
        // no such child target stays null and measure, layout and touch handling return early.
        if (target == null)
        {
            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);
                if (child != headViewContainer)
                {
                    target = child;
                    break;
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (target == null)
            return;
        int width = getMeasuredWidth();
        // The content always fills the padded area exactly; its position, not its size, shows the
        // pull.
        target.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        if (!usingDefaultHeader && headViewContainer.getChildCount() > 0)
        {
            View header = headViewContainer.getChildAt(0);
            // A custom header is measured at full width with unlimited height; a height of zero
            // keeps the previous values.
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (header.getMeasuredHeight() > 0)
            {
                headerViewHeight = header.getMeasuredHeight();
                spinnerFinalOffset = headerViewHeight;
                totalDragDistance = headerViewHeight;
            }
        }
        // The container is three header heights tall with the header at its bottom, leaving room
        // above the header as it is pulled further down.
        headViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(3 * headerViewHeight, MeasureSpec.EXACTLY));
        if (!usingCustomStart && !originalOffsetCalculated)
        {
            originalOffsetCalculated = true;
            // At rest the container sits entirely above the top edge, and the listener is told the
            // starting distance, 0.
            currentTargetOffsetTop = mOriginalOffsetTop = -headViewContainer.getMeasuredHeight();
            updateListenerCallBack();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        ensureTarget();
        if (target == null)
            return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Container bottom relative to the top edge: top -300 with height 450 gives 150, and the
        // content is laid out 150 px lower.
        int distance = targetScrollWithLayout ? currentTargetOffsetTop + headViewContainer.getMeasuredHeight() : 0;
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop() + distance;
        target.layout(childLeft, childTop, childLeft + width - getPaddingLeft() - getPaddingRight(),
                childTop + height - getPaddingTop() - getPaddingBottom());
        int headWidth = headViewContainer.getMeasuredWidth();
        // Centred horizontally; since it is measured at full width its left edge is 0.
        headViewContainer.layout(width / 2 - headWidth / 2, currentTargetOffsetTop, width / 2 + headWidth / 2,
                currentTargetOffsetTop + headViewContainer.getMeasuredHeight());
    }

    /**
     * 列表是否已经滚到顶部
     */
    public boolean isChildScrollToTop()
    {
        // True when the content cannot scroll up any further; pulls are handled only then.
        return !ViewCompat.canScrollVertically(target, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        ensureTarget();
        // Refuses the gesture when disabled, refreshing, without content or while the list can
        // still scroll up, so the list keeps it.
        if (!isEnabled() || refreshing || target == null || !isChildScrollToTop())
            return false;
        switch (ev.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            // Puts the container back at its resting top before a new gesture, measuring the
            // offset from where it actually is.
            setTargetOffsetTopAndBottom(mOriginalOffsetTop - headViewContainer.getTop(), true);
            activePointerId = ev.getPointerId(0);
            isBeingDragged = false;
            float initialY = getMotionEventY(ev, activePointerId);
            // -1 marks a pointer that is not in the event.
            if (initialY == -1)
                return false;
            initialMotionY = initialY;
            break;
        case MotionEvent.ACTION_MOVE:
            if (activePointerId == INVALID_POINTER)
                return false;
            float y = getMotionEventY(ev, activePointerId);
            if (y == -1)
                return false;
            // Only downward movement beyond the touch slop starts a drag; from then on the events
            // go to onTouchEvent.
            if (y - initialMotionY > touchSlop && !isBeingDragged)
                isBeingDragged = true;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            isBeingDragged = false;
            activePointerId = INVALID_POINTER;
            break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (!isEnabled() || refreshing || target == null || !isChildScrollToTop())
            return false;
        int action = ev.getActionMasked();
        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
            activePointerId = ev.getPointerId(0);
            isBeingDragged = false;
            initialMotionY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
        {
            int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex < 0)
                return false;
            float y = ev.getY(pointerIndex);
            if (!isBeingDragged && y - initialMotionY > touchSlop)
                isBeingDragged = true;
            float overscrollTop = (y - initialMotionY) * DRAG_RATE;
            if (isBeingDragged)
            {
                float originalDragPercent = overscrollTop / totalDragDistance;
                // An upward move past the starting point is not handled.
                if (originalDragPercent < 0)
                    return false;
                float dragPercent = Math.min(1F, Math.abs(originalDragPercent));
                // Worked example with a 150 px header resting at -450: 400 px of finger travel is
                // 200 px of overscroll, dragPercent 1, extraOS 50, tensionSlingshotPercent 50 /
                // 150 = 0.333, tensionPercent (0.083 - 0.007) * 2 = 0.153, extraMove 46, so
                // targetY = -450 + 195 = -255.
                float extraOS = Math.abs(overscrollTop) - totalDragDistance;
                float slingshotDist = usingCustomStart ? spinnerFinalOffset - mOriginalOffsetTop : spinnerFinalOffset;
                // Past the trigger distance the header follows ever more slowly: the extra is
                // capped at twice slingshotDist, where tensionPercent reaches 0.5 and extraMove
                // equals slingshotDist, so the header's bottom stops at twice that distance.
                float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
                float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow(tensionSlingshotPercent / 4, 2)) * 2F;
                float extraMove = slingshotDist * tensionPercent * 2;
                int targetY = mOriginalOffsetTop + (int) ((slingshotDist * dragPercent) + extraMove);
                if (headViewContainer.getVisibility() != View.VISIBLE)
                    headViewContainer.setVisibility(View.VISIBLE);
                // Without scale the container is forced to full size on every move.
                if (!scale)
                {
                    headViewContainer.setScaleX(1F);
                    headViewContainer.setScaleY(1F);
                }
                if (usingDefaultHeader)
                {
                    // The default spinner grows and fades in with the pull: 75 of 150 px gives
                    // scale and alpha 0.5, capped at 1.
                    float alpha = Math.min(1F, overscrollTop / totalDragDistance);
                    defaultProgressView.setScaleX(alpha);
                    defaultProgressView.setScaleY(alpha);
                    defaultProgressView.setAlpha(alpha);
                }
                // onPullEnable reports whether the overscroll has reached the trigger distance;
                // release starts a refresh only when it is strictly greater.
                if (overscrollTop < totalDragDistance)
                {
                    if (scale)
                        setAnimationProgress(overscrollTop / totalDragDistance);
                    if (listener != null)
                        listener.onPullEnable(false);
                }
                else if (listener != null)
                {
                    listener.onPullEnable(true);
                }
                // Moves by the difference from the current top so the container lands exactly on
                // targetY.
                setTargetOffsetTopAndBottom(targetY - currentTargetOffsetTop, true);
            }
            break;
        }
        case MotionEvent.ACTION_POINTER_DOWN:
            // A new finger takes over the drag; initialMotionY is kept.
            activePointerId = ev.getPointerId(ev.getActionIndex());
            break;
        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        {
            if (activePointerId == INVALID_POINTER)
                return false;
            int pointerIndex = ev.findPointerIndex(activePointerId);
            // If the active pointer is gone, y falls back to the start, so the overscroll counts
            // as 0.
            float y = pointerIndex < 0 ? initialMotionY : ev.getY(pointerIndex);
            float overscrollTop = (y - initialMotionY) * DRAG_RATE;
            boolean dragged = isBeingDragged;
            isBeingDragged = false;
            activePointerId = INVALID_POINTER;
            // A refresh starts only on a real release, not a cancel, after a drag that went past
            // the trigger distance.
            if (dragged && action == MotionEvent.ACTION_UP && overscrollTop > totalDragDistance)
            {
                setRefreshing(true, true);
            }
            else if (headViewContainer.getTop() != mOriginalOffsetTop)
            {
                refreshing = false;
                animateOffsetToStartPosition(currentTargetOffsetTop, refreshListener);
            }
            return false;
        }
        }
        // Returning true for the down event keeps the rest of the gesture coming here.
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev)
    {
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId)
        {
            // When the active finger lifts, the other of the first two pointers takes over.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private float getMotionEventY(MotionEvent ev, int pointerId)
    {
        int index = ev.findPointerIndex(pointerId);
        if (index < 0)
            return -1;
        return ev.getY(index);
    }

    private void setAnimationProgress(float progress)
    {
        // A custom header always stays at full size; only the default one scales.
        if (!usingDefaultHeader)
            progress = 1;
        headViewContainer.setScaleX(progress);
        headViewContainer.setScaleY(progress);
    }

    private void moveToStart(float interpolatedTime)
    {
        // Linear step from mFrom to the resting top: mFrom -300, rest -450 and time 0.5 give -375.
        int targetTop = mFrom + (int) ((mOriginalOffsetTop - mFrom) * interpolatedTime);
        // Offset relative to the actual top, so repeated frames do not add up; no invalidate is
        // requested here.
        setTargetOffsetTopAndBottom(targetTop - headViewContainer.getTop(), false);
    }

    private void setTargetOffsetTopAndBottom(int offset, boolean requiresUpdate)
    {
        // Brought to the front so the header draws over the content.
        headViewContainer.bringToFront();
        headViewContainer.offsetTopAndBottom(offset);
        // Read back from the view so the stored top always matches where the container really is.
        currentTargetOffsetTop = headViewContainer.getTop();
        if (requiresUpdate)
            invalidate();
        // Always re-lays out so onLayout moves the content along with the header.
        requestLayout();
        updateListenerCallBack();
    }

    private void updateListenerCallBack()
    {
        // Pixels of the container showing below the top edge; 0 at rest.
        int distance = currentTargetOffsetTop + headViewContainer.getMeasuredHeight();
        if (listener != null)
            listener.onPullDistance(distance);
        if (usingDefaultHeader && progressEnable)
            defaultProgressView.setPullDistance(distance);
    }

    /**
     * The static methods below give code outside this class direct access to one layout's fields
     * and private steps, with no checks.
     */
    public static View getHeadViewContainer(SuperSwipeRefreshLayout layout)
    {
        return layout.headViewContainer;
    }

    public static float getSpinnerFinalOffset(SuperSwipeRefreshLayout layout)
    {
        return layout.spinnerFinalOffset;
    }

    public static boolean isUsingCustomStart(SuperSwipeRefreshLayout layout)
    {
        return layout.usingCustomStart;
    }

    public static int getHeadViewHeight(SuperSwipeRefreshLayout layout)
    {
        return layout.headerViewHeight;
    }

    public static int getCurrentTargetOffsetTop(SuperSwipeRefreshLayout layout)
    {
        return layout.currentTargetOffsetTop;
    }

    public static void setCurrentTargetOffsetTop(SuperSwipeRefreshLayout layout, int offsetTop)
    {
        layout.currentTargetOffsetTop = offsetTop;
    }

    public static OnPullRefreshListener getOnRefreshListener(SuperSwipeRefreshLayout layout)
    {
        return layout.listener;
    }

    public static CircleProgressView getProgressView(SuperSwipeRefreshLayout layout)
    {
        return layout.defaultProgressView;
    }

    public static boolean getRefreshingState(SuperSwipeRefreshLayout layout)
    {
        return layout.refreshing;
    }

    /**
     * Returns whether the default header is in use.
     */
    public static boolean isProgressViewEnabled(SuperSwipeRefreshLayout layout)
    {
        return layout.usingDefaultHeader;
    }

    public static boolean isScale(SuperSwipeRefreshLayout layout)
    {
        return layout.scale;
    }

    public static boolean shouldNotify(SuperSwipeRefreshLayout layout)
    {
        return layout.notify;
    }

    /**
     * Sets progressEnable, which controls whether the default progress view receives pull
     * distances.
     */
    public static void setAnimationEnded(SuperSwipeRefreshLayout layout, boolean ended)
    {
        layout.progressEnable = ended;
    }

    public static void setAnimationProgress(SuperSwipeRefreshLayout layout, float progress)
    {
        layout.setAnimationProgress(progress);
    }

    public static void moveToStart(SuperSwipeRefreshLayout layout, float interpolatedTime)
    {
        layout.moveToStart(interpolatedTime);
    }

    public static void setTargetOffsetTopAndBottom(SuperSwipeRefreshLayout layout, int offset, boolean requiresUpdate)
    {
        layout.setTargetOffsetTopAndBottom(offset, requiresUpdate);
    }

    public static void updateListenerCallBack(SuperSwipeRefreshLayout layout)
    {
        layout.updateListenerCallBack();
    }

    /**
     * 默认头部：没有 setHeaderView 时显示的转圈进度
     */
    public static class CircleProgressView extends View implements Runnable
    {
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public RectF bounds = new RectF();

        /**
         * Loop flag for run: run keeps spinning while it is true and returns once setOnDraw(false)
         * clears it.
         */
        public boolean onDraw;

        public int pullDistance;

        public int startAngle;

        public CircleProgressView(Context context)
        {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
            paint.setColor(0xFFFF5A5F);
        }

        public void setOnDraw(boolean onDraw)
        {
            this.onDraw = onDraw;
        }

        public void setPullDistance(int distance)
        {
            this.pullDistance = distance;
            // The arc turns 2 degrees per pulled pixel: 150 px puts its start at 300 degrees.
            this.startAngle = distance * 2;
            // postInvalidate works from any thread, which run relies on.
            postInvalidate();
        }

        @Override
        public void onDraw(Canvas canvas)
        {
            // Inset by the stroke width so the stroke is not cut off at the edges.
            float inset = paint.getStrokeWidth();
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // A 270 degree arc leaves a quarter gap that makes the rotation visible.
            canvas.drawArc(bounds, startAngle, 270, false, paint);
        }

        @Override
        public void run()
        {
            // Advances 12 degrees every 30 ms, about 400 degrees per second; sleep blocks the
            // calling thread, so this must run off the UI thread.
            while (onDraw)
            {
                startAngle = (startAngle + 12) % 360;
                postInvalidate();
                SystemClock.sleep(30);
            }
        }
    }

    public interface OnPullRefreshListener
    {
        void onRefresh();

        /**
         * Receives the container's visible height in pixels after every move.
         */
        void onPullDistance(int distance);

        /**
         * True once the overscroll has reached the trigger distance, false below it.
         */
        void onPullEnable(boolean enable);
    }
}
