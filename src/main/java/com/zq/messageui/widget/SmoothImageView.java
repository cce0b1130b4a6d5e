/*
 * Animates the view from a thumbnail's screen rectangle up to its own laid-out bounds. A caller
 * first passes the thumbnail's size and screen position to setOriginalInfo, then calls
 * transformIn. The flag that transformIn sets makes the next onLayout with a non-zero size start
 * the animation, and it runs only once.
 */
package com.zq.messageui.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * 从缩略图所在的位置和大小放大到全屏的 ImageView
 */
public class SmoothImageView extends ImageView {

    public static final long DURATION = 300;

    public int originalWidth;
    public int originalHeight;
    public int originalLocationX;
    public int originalLocationY;
    public boolean transformPending;

    public SmoothImageView(Context context) {
        super(context);
    }

    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalWidth = width;
        originalHeight = height;
        originalLocationX = locationX;
        originalLocationY = locationY;
    }

    /**
     * 布局完成后从原始区域动画到全屏
     */
    public void transformIn() {
        transformPending = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Waits for a layout with a real size, because the scale divides by the view's width and
        // height; the flag stays set until then.
        if (!transformPending || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        transformPending = false;
        // With no original size the flag is still cleared, so the view just appears at full size.
        if (originalWidth == 0 || originalHeight == 0) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // With the pivot at the top-left corner, a scale of 0.25 on a 400 px wide view draws it
        // 100 px wide, and the translations move that corner from the view's screen position onto
        // the thumbnail's.
        setPivotX(0);
        setPivotY(0);
        setScaleX((float) originalWidth / getWidth());
        setScaleY((float) originalHeight / getHeight());
        setTranslationX(originalLocationX - location[0]);
        setTranslationY(originalLocationY - location[1]);
        animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(DURATION).start();
    }
}
