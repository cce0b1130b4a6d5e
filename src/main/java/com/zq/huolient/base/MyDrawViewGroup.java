/*
 * A FrameLayout whose touch handling is handed to a ViewDragHelper built on DrawGroupDragCallback.
 * onInterceptTouchEvent and onTouchEvent pass events to the helper, and computeScroll keeps its
 * settle animation running frame by frame. After inflation it finds the head_cover view inside its
 * first child. Once that view has been measured, its height is stored in coverHeight, which
 * getCoverHeight exposes. Only the first child is measured again and laid out by this class.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zq.huolient.R;

import app.adapter.DrawGroupDragCallback;

public class MyDrawViewGroup extends FrameLayout
{
    public View contentView;
    
    public ViewGroup.LayoutParams coverLayoutParams;

    public View coverView;
    
    /**
     * Used until the posted runnable in onFinishInflate replaces it with the cover's measured
     * height.
     */
    public int coverHeight = 188;
    
    /**
     * Field initializers run before any constructor body, so the callback already exists when
     * setupDragHelper passes it to ViewDragHelper.create.
     */
    public ViewDragHelper.Callback dragCallback = new DrawGroupDragCallback(MyDrawViewGroup.this);
    public ViewDragHelper dragHelper;
    
    public void computeScroll()
    {
        super.computeScroll();
        // While the helper is still settling, postInvalidateOnAnimation schedules another frame,
        // which calls computeScroll again until settling ends.
        if (this.dragHelper.continueSettling(true))
        {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        return super.dispatchTouchEvent(event);
    }
    
    
    
    public MyDrawViewGroup(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setupDragHelper();
    }
    
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyDrawViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupDragHelper();
    }
    
    public MyDrawViewGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupDragHelper();
    }
    
    public MyDrawViewGroup(Context context)
    {
        super(context);
        setupDragHelper();
    }
    
    public static int getCoverHeight(MyDrawViewGroup group)
    {
        return group.coverHeight;
    }
    
    private void setupDragHelper()
    {
        this.dragHelper = ViewDragHelper.create(this, this.dragCallback);
    }
    
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // Requires at least one child containing a view with id head_cover; otherwise the lookups
        // below dereference null.
        this.contentView = getChildAt(0);
        this.coverView = this.contentView.findViewById(R.id.head_cover);
        this.coverLayoutParams = this.coverView.getLayoutParams();
        // Posted because measured heights are still zero during onFinishInflate; the runnable runs
        // after a layout pass.
        post(() -> {
            MyDrawViewGroup.this.coverHeight = MyDrawViewGroup.this.coverView.getMeasuredHeight();
            MyDrawViewGroup.this.coverLayoutParams.height = MyDrawViewGroup.this.coverHeight;
            
        });

    }
    
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        return this.dragHelper.shouldInterceptTouchEvent(event);
    }
    
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // The first child fills the whole group; other children are not positioned here.
        this.contentView.layout(0, 0, right - left, bottom - top);
    }
    
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(this.contentView, widthMeasureSpec, heightMeasureSpec);
    }
    
    public boolean onTouchEvent(MotionEvent event)
    {
        this.dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN, so
        // the helper sees every event.
        return true;
    }
}
