/*
 * Draws a prize wheel of equal sectors and spins it by animating startAngle, the angle where
 * sector 0 begins, repainting on every frame. Sector i is drawn from startAngle + i * sweep, with
 * its label turned along the sector's bisector. rotateTo computes an end angle that puts the
 * chosen sector's middle at 270 degrees, the top of the canvas, and adds whole turns. When the
 * spin ends it reports the index to the listener, and release drops both animator and listener.
 */
package com.zq.huolient.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖转盘：setItems 给出各扇区的奖品名，rotateTo 转几圈后停在指定扇区（指针在正上方），
 * 停下时回调 RotateListener.onRotateEnd。
 */
public class PieView extends View
{
    public static final int ROTATE_ROUNDS = 6;

    public static final long ROTATE_DURATION = 5000;

    public static final int[] COLORS = {0xFFFFC94C, 0xFFFF8A65, 0xFFFFE0B2};

    public List<String> items = new ArrayList<>();

    /**
     * Degrees clockwise from the 3 o'clock direction, as Canvas.drawArc measures them; grows past
     * 360 during a spin and is reduced mod 360 only when the next spin starts.
     */
    public float startAngle = 0F;

    public ValueAnimator animator;

    public RotateListener listener;

    public Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectF bounds = new RectF();

    public PieView(Context context)
    {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        textPaint.setColor(0xFF5D4037);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(RotateListener listener)
    {
        this.listener = listener;
    }

    public void setItems(List<String> items)
    {
        // Copies the list, so later changes to the caller's list do not reach the wheel until
        // setItems is called again.
        this.items = new ArrayList<>(items);
        invalidate();
    }

    /**
     * 转到第 index 个扇区，转动中再调用无效
     */
    public void rotateTo(final int index)
    {
        if (items.isEmpty() || (animator != null && animator.isRunning()))
            return;
        float sweep = 360F / items.size();
        // Puts the middle of sector index at 270 degrees: with 4 items the sweep is 90, so index 1
        // gives 270 - 135 = 135.
        float target = 270F - (index + 0.5F) * sweep;
        float from = startAngle % 360F;
        // Lifts the target above the current angle so the wheel always turns forward; from 100 the
        // target 135 stays, then six turns add 2160 for an end value of 2295, which is 135 mod
        // 360.
        while (target <= from)
            target += 360F;
        target += 360F * ROTATE_ROUNDS;
        animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(ROTATE_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                animation.removeAllListeners();
                if (listener != null)
                    listener.onRotateEnd(index);
            }
        });
        animator.start();
    }

    public void release()
    {
        if (animator != null)
        {
            // Listeners are removed before cancel, so the end callback that cancel fires cannot
            // report a result.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        listener = null;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        int count = items.size();
        if (count == 0)
            return;
        // The diameter is the smaller side of the padded area, so the wheel stays round and
        // centred in it.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2F;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2F;
        float radius = size / 2F;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360F / count;
        for (int i = 0; i < count; i++)
        {
            float angle = startAngle + i * sweep;
            // 奇数个扇区时最后一块用第三种颜色，免得和第一块同色相邻
            arcPaint.setColor(COLORS[count % 2 == 1 && count > 1 && i == count - 1 ? 2 : i % 2]);
            canvas.drawArc(bounds, angle, sweep, true, arcPaint);
            double rad = Math.toRadians(angle + sweep / 2F);
            float tx = cx + (float) (radius * 0.65F * Math.cos(rad));
            // Subtracting half of ascent plus descent centres the text vertically on the point 65%
            // of the radius out along the bisector.
            float ty = cy + (float) (radius * 0.65F * Math.sin(rad)) - (textPaint.ascent() + textPaint.descent()) / 2F;
            canvas.save();
            // Turning by the bisector plus 90 degrees lays the text along the tangent with its top
            // toward the rim; the sector under 270 degrees gets a net turn of 360, so it reads
            // upright.
            canvas.rotate(angle + sweep / 2F + 90F, tx, ty);
            canvas.drawText(items.get(i), tx, ty, textPaint);
            canvas.restore();
        }
    }

    public interface RotateListener
    {
        void onRotateEnd(int index);
    }
}
