/*
 * Draws nothing until setCropRect supplies a rectangle in this view's own coordinates. After that,
 * onDraw darkens everything outside the rectangle with four strips and strokes its edge.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框：框外压暗，框线描白。放在图片上面，不拦截触摸。
 */
public class CropImageView extends View
{
    public RectF cropRect;

    public Paint maskPaint = new Paint();

    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context)
    {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // ARGB colour, about 60% black, so the image still shows through the mask.
        maskPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        // One density unit, so the border is 1dp thick on any screen.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFFFFFFFF);
    }

    public void setCropRect(RectF cropRect)
    {
        this.cropRect = cropRect;
        // Redraw so the new frame shows at once.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (cropRect == null)
            return;
        int width = getWidth();
        int height = getHeight();
        // The top and bottom strips span the full width, and the side strips cover only the rows
        // between them, so no area is darkened twice.
        canvas.drawRect(0, 0, width, cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, width, height, maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, width, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, borderPaint);
    }
}
