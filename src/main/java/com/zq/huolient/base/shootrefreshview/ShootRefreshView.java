/*
 * Draws a pull-to-refresh indicator as a ring and a dot, and the public state field picks which
 * picture onDraw paints. setPullProgress switches between reset and pulling and sets how much arc
 * is swept. startRefreshing starts an endless 0 to 360 ValueAnimator whose updates write
 * rotateAngle and invalidate the view. finishRefreshing, reset and detaching from the window all
 * cancel that animator through stopRotate. Once the view is refreshing or finished, it ignores
 * pull updates until reset() is called.
 */
package com.zq.huolient.base.shootrefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 下拉刷新头部的动画：下拉时圆环随进度画出，刷新时旋转，结束时画满一圈。
 */
public class ShootRefreshView extends View
{
    public static final int STATE_RESET = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_FINISHED = 3;

    public static final int DEFAULT_SIZE = 40;// dp

    /**
     * Chooses the onDraw branch; the shown methods only ever assign one of the four STATE_
     * constants.
     */
    public int state = STATE_RESET;

    public float pullProgress;

    public float rotateAngle;

    /**
     * Non-null only while a rotation runs; stopRotate cancels it and clears it, so at most one
     * animator is alive at a time.
     */
    public ValueAnimator rotateAnimator;

    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectF ringBounds = new RectF();

    /**
     * Cached display density for converting dp sizes: a 3dp stroke, a 3dp dot and the 40dp default
     * size.
     */
    public float density;

    public ShootRefreshView(Context context)
    {
        this(context, null);
    }

    public ShootRefreshView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ShootRefreshView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // At density 2 the stroke is 6px, and onDraw also pulls the ring radius in by twice this
        // width.
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(0xFFFF5A5F);
        dotPaint.setColor(0xFFFFA726);
    }

    /**
     * @param pullDistance 下拉距离（未用）
     * @param pullProgress 下拉进度，0~1，超出部分截掉
     */
    public void setPullProgress(float pullDistance, float pullProgress)
    {
        // Without this guard, a pull event that arrives during a refresh would drop the state back
        // to pulling and hide the spinner.
        if (state == STATE_REFRESHING || state == STATE_FINISHED)
            return;
        // Clamped to 0..1, so 1.4 becomes 1 and -0.2 becomes 0; a result of 0 selects the reset
        // state on the next line.
        this.pullProgress = Math.max(0F, Math.min(1F, pullProgress));
        state = this.pullProgress > 0F ? STATE_PULLING : STATE_RESET;
        invalidate();
    }

    public void startRefreshing()
    {
        state = STATE_REFRESHING;
        pullProgress = 1F;
        // Cancels any earlier animator so that a repeated call does not leave two animators
        // writing rotateAngle.
        stopRotate();
        rotateAnimator = ValueAnimator.ofFloat(0F, 360F);
        rotateAnimator.setDuration(800);
        // One turn every 800ms, repeated forever with linear timing for a steady spin; only
        // stopRotate ends it.
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(animation -> {
            rotateAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        rotateAnimator.start();
    }

    public void finishRefreshing()
    {
        // Cancelling first stops further animator updates, so the spinner is not redrawn after the
        // switch to finished.
        stopRotate();
        state = STATE_FINISHED;
        pullProgress = 1F;
        invalidate();
    }

    public void reset()
    {
        stopRotate();
        state = STATE_RESET;
        pullProgress = 0F;
        rotateAngle = 0F;
        invalidate();
    }

    private void stopRotate()
    {
        if (rotateAnimator != null)
        {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        // Cancels the endless animator when the view leaves its window; otherwise it would keep
        // invalidating a detached view.
        stopRotate();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Asks for 40dp, which is 80px at density 2; resolveSize lets an EXACTLY spec win and caps
        // the size at an AT_MOST limit.
        int size = (int) (DEFAULT_SIZE * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        float size = Math.min(getWidth(), getHeight());
        // Draws nothing before layout gives the view a size, or while the state is reset.
        if (size <= 0 || state == STATE_RESET)
            return;
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        // Pulls the radius in by two stroke widths so the round caps and the dot stay inside the
        // view; at 80px with a 6px stroke the radius is 40-12=28.
        float radius = size / 2F - ringPaint.getStrokeWidth() * 2;
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (state == STATE_REFRESHING)
        {
            // A 270-degree arc that starts at rotateAngle; the -90 offset makes angle 0 begin at
            // the top.
            canvas.drawArc(ringBounds, rotateAngle - 90F, 270F, false, ringPaint);
            double rad = Math.toRadians(rotateAngle - 90F);
            // Places the dot on the ring at the arc's start point, so the dot turns with the arc.
            canvas.drawCircle(cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), 3 * density, dotPaint);
        }
        else if (state == STATE_FINISHED)
        {
            canvas.drawArc(ringBounds, 0F, 360F, false, ringPaint);
        }
        else
        {
            // Sweeps clockwise from the top by pullProgress of a full turn, so 0.5 gives half a
            // ring, while the centre dot grows to 40% of the radius at full pull.
            canvas.drawArc(ringBounds, -90F, 360F * pullProgress, false, ringPaint);
            canvas.drawCircle(cx, cy, radius * 0.4F * pullProgress, dotPaint);
        }
    }
}
