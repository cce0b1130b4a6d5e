/*
 * GridLayoutManager subclass adding only a context-and-span-count constructor that passes both
 * straight through.
 */
package com.zq.huolient.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager
{
    public MyGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }
}
