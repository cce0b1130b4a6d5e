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
    
    public int coverHeight = 188;
    
    public ViewDragHelper.Callback dragCallback = new DrawGroupDragCallback(MyDrawViewGroup.this);
    public ViewDragHelper dragHelper;
    
    public void computeScroll()
    {
        super.computeScroll();
        if (this.dragHelper.continueSettling(true))
        {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        return super.dispatchTouchEvent(paramMotionEvent);
    }
    
    
    
    public MyDrawViewGroup(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        setupDragHelper();
    }
    
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyDrawViewGroup(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
    {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
        setupDragHelper();
    }
    
    public MyDrawViewGroup(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        setupDragHelper();
    }
    
    public MyDrawViewGroup(Context paramContext)
    {
        super(paramContext);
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
        this.contentView = getChildAt(0);
        this.coverView = this.contentView.findViewById(R.id.head_cover);
        this.coverLayoutParams = this.coverView.getLayoutParams();
        post(() -> {
            MyDrawViewGroup.this.coverHeight = MyDrawViewGroup.this.coverView.getMeasuredHeight();
            MyDrawViewGroup.this.coverLayoutParams.height = MyDrawViewGroup.this.coverHeight;
            
        });

    }
    
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
    {
        return this.dragHelper.shouldInterceptTouchEvent(paramMotionEvent);
    }
    
    public void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        this.contentView.layout(0, 0, paramInt3 - paramInt1, paramInt4 - paramInt2);
    }
    
    public void onMeasure(int paramInt1, int paramInt2)
    {
        super.onMeasure(paramInt1, paramInt2);
        measureChild(this.contentView, paramInt1, paramInt2);
    }
    
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        this.dragHelper.processTouchEvent(paramMotionEvent);
        return true;
    }
}
