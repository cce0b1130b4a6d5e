/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package com.zq.huolient.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个条目四周各留半个间距，相邻条目之间正好是一个间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration
{
    public int space;

    public SpaceItemDecoration(int space)
    {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // For an odd space the extra pixel goes right and bottom: space 5 gives 2 left and top and
        // 3 right and bottom, so neighbours end up 5 apart.
        int half = space / 2;
        outRect.set(half, half, space - half, space - half);
    }
}
