/*
 * An image view that is dragged and resized by rewriting its own frame. handlePan moves it by the
 * finger's travel between events, and handleZoom grows or shrinks it by a fixed fraction of its
 * size each time two fingers move apart or together. Both handlers are public and keep pointer
 * positions and finger spacing in fields between calls, so a caller must pass every event of a
 * gesture to them in order.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 支持缩放拖移的图片控件
 */
public class GestureImageView extends AppCompatImageView
{
    /**
     * lastX/lastY hold the previous pan position, previousSpan the finger spacing at the last zoom
     * step, and zoomStep the fraction of the current size that one zoom step adds or removes per
     * side.
     */
    public float      lastX,
                      lastY,
                      currentX,
                      currentY,
                      currentSpan,
                      previousSpan,
                      zoomStep = 0.05f;

    public GestureImageView(Context context)
    {
        super(context);
    }



    public GestureImageView(Context context, AttributeSet ats)
    {
        super(context, ats);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    public void handlePan(final MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
        {
            lastX = event.getX();
            lastY = event.getY();
            break;
        }
        case MotionEvent.ACTION_MOVE:
        {
            currentX = event.getX();
            currentY = event.getY();

            // The delta is truncated to whole pixels while lastX/lastY still advance to the exact
            // position, so a series of moves of 0.6 px each never moves the view.
            final int deltaX = (int) (currentX - lastX);
            final int deltaY = (int) (currentY - lastY);

            translateBy(deltaX, deltaY);
            lastX = currentX;
            lastY = currentY;
            break;
        }
        }

    }
    public void handleZoom(final MotionEvent event)
    {
        try
        {
            // Pointer index 1 is read before the action is checked; with only one finger down this
            // throws IllegalArgumentException, which the catch below absorbs, so single-finger
            // events have no effect here.
            final float xChange = event.getX(1) - event.getX(0);
            final float yChange = event.getY(1) - event.getY(0);
            switch (event.getActionMasked())
            {
            case MotionEvent.ACTION_POINTER_DOWN: // 多一个点按下
            {
                previousSpan = (float) Math.sqrt(xChange * xChange + yChange * yChange);
                break;
            }
            case MotionEvent.ACTION_MOVE: // 当屏幕检测到多个触点的情况
            {
                currentSpan = (float) Math.sqrt(xChange * xChange + yChange * yChange);

                final float changeSpan = currentSpan - previousSpan;
                // Only the sign of the change is used: any spread, however small, grows the view
                // by one step, and any pinch shrinks it by one step.
                if (changeSpan > 0)
                {
                    zoomBy(zoomStep, 0);
                }
                else if (changeSpan < 0)
                {
                    zoomBy(zoomStep, 1);
                }
                else if (changeSpan == 0)
                {
                    return;
                }
                previousSpan = currentSpan;
                break;
            }
            }

        }
        catch (final IllegalArgumentException e)
        {
             e.printStackTrace();
        }
    }
	public void translateBy(final int deltaX, final int deltaY)
	{
        final int width = getContext().getResources().getDisplayMetrics().widthPixels;
        final int height = getContext().getResources().getDisplayMetrics().heightPixels;
		// All four edges move by the same delta, so the size is unchanged; the frame is set
		// directly rather than through layout parameters.
		setFrame(getLeft() + deltaX, getTop() + deltaY, getRight() + deltaX, getBottom() + deltaY);
	}

    private void zoomBy(final float zoomStep, final int zoomDirection)
    {
        // The offset is applied to each side, so one step changes the width by twice this; for a
        // width of 400 and a zoomStep of 0.05, deltaWidth is 20 and the width becomes 440.
        final int deltaWidth = (int) (getWidth() * zoomStep);
        final int deltaHeight = (int) (getHeight() * zoomStep);
        switch (zoomDirection)
        {
        case 0: // 放大
        {
            // Growth stops once the width reaches three screen widths.
            if (getWidth() < getContext().getResources().getDisplayMetrics().widthPixels * 3)
            {
                setFrame(getLeft() - deltaWidth, getTop() - deltaHeight, getRight() + deltaWidth, getBottom() + deltaHeight);
            }
            break;
        }
        case 1: // 缩小
        {
            // With zoomStep 0.05 this reads width > 0.1 × width + 50, so shrinking stops at a
            // width of about 56 pixels.
            if (getWidth() > deltaWidth * 2 + 50)
            {
                setFrame(getLeft() + deltaWidth, getTop() + deltaHeight, getRight() - deltaWidth, getBottom() - deltaHeight);
            }
            break;
        }
        }
    }

}
