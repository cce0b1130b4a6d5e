/*
 * Before placeImage is called it behaves as a plain FrameLayout and ignores touches. placeImage
 * stores the image rectangle, the bound and the drag axis, and from then on onMeasure and onLayout
 * force the first child to exactly that rectangle. Drags move the rectangle along one axis only
 * and lay out the child directly without requestLayout. The stored rectangle therefore stays the
 * single record of the image position that getCurrentPosition reports.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 裁剪页的图片容器：第一个子 View 是图片，placeImage 定好位置后可沿一个方向拖动，
 * 但图片始终盖住 [boundStart, boundStart + boundSize] 这一段（即裁剪框）。
 */
public class CustomViewGroup extends FrameLayout
{
    public Rect imageRect = new Rect();

    public boolean placed;

    public boolean vertical;

    public int boundStart;

    public int boundSize;

    public float lastX;

    public float lastY;

    public CustomViewGroup(Context context)
    {
        super(context);
    }

    public CustomViewGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomViewGroup(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 图片在本容器里的当前位置
     */
    public Rect getCurrentPosition()
    {
        // Returns a copy, so callers can't move the image by editing the result.
        return new Rect(imageRect);
    }

    public void placeImage(int left, int top, int width, int height, int boundStart, int boundSize, boolean vertical)
    {
        imageRect.set(left, top, left + width, top + height);
        this.boundStart = boundStart;
        this.boundSize = boundSize;
        this.vertical = vertical;
        this.placed = true;
        // Triggers a measure and layout pass so the child takes the new size and position.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (placed && getChildCount() > 0)
        {
            // EXACTLY specs give the child the rectangle's size, whatever its own layout params
            // ask for.
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(imageRect.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(imageRect.height(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (placed && getChildCount() > 0)
        {
            getChildAt(0).layout(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false before placement leaves the touch to other views.
        if (!placed)
            return false;
        switch (event.getActionMasked())
        {
        // Claiming DOWN is what makes the later MOVE events arrive here.
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (vertical)
            {
                // Keeps the image covering the bound: top is at most boundStart and bottom at
                // least boundStart + boundSize. Example: boundStart 100, boundSize 300 and image
                // height 500 give a top clamped to [-100, 100].
                int top = clamp(imageRect.top + (int) (event.getY() - lastY), boundStart + boundSize - imageRect.height(), boundStart);
                imageRect.offsetTo(imageRect.left, top);
            }
            else
            {
                int left = clamp(imageRect.left + (int) (event.getX() - lastX), boundStart + boundSize - imageRect.width(), boundStart);
                imageRect.offsetTo(left, imageRect.top);
            }
            // Both coordinates are updated on every move, so each delta is measured from the
            // previous event.
            lastX = event.getX();
            lastY = event.getY();
            View image = getChildAt(0);
            // Lays out the child directly for immediate feedback instead of waiting for a layout
            // pass.
            image.layout(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
            return true;
        default:
            return true;
        }
    }

    private static int clamp(int value, int min, int max)
    {
        // When min exceeds max, for example an image shorter than the bound, min wins.
        return Math.max(min, Math.min(max, value));
    }
}
