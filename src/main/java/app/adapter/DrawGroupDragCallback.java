/*
 * ViewDragHelper callback for a custom view group that lets only its content view be captured and
 * keeps it inside the group's bounds. Each vertical clamp call can also grow or shrink the group's
 * cover view: it changes the group's shared cover layout params and reapplies them to the cover
 * view before clamping the top. A horizontal drag range of zero and a nonzero vertical range make
 * the helper treat only vertical movement as a drag.
 */
package app.adapter;

import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.Log;
import android.view.View;

import com.zq.huolient.base.MyDrawViewGroup;

public class DrawGroupDragCallback extends ViewDragHelper.Callback {
    public final MyDrawViewGroup group;

    public DrawGroupDragCallback(MyDrawViewGroup group) {
        this.group = group;
    }

    @Override
    public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
        // Keeps the child fully inside the group horizontally; with a group 1080 wide and a child
        // 1000 wide, left is held in 0 to 80, so 120 becomes 80.
        if (left < 0) {
            left = 0;
        } else if (left > group.getMeasuredWidth() - child.getMeasuredWidth()) {
            left = group.getMeasuredWidth() - child.getMeasuredWidth();
        }
        return left;
    }

    @Override
    public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
        Log.e("devlog", "top=" + top);
        Log.e("devlog", "dy=" + dy);
        Log.e("devlog", "layoutParams.height=" + group.coverLayoutParams.height);
        // the cover grows with the drag while it stays between one and two cover heights
        if (group.coverLayoutParams.height + dy > MyDrawViewGroup.getCoverHeight(group)) {
            // Both bounds are strict; with a cover height of 200, a current height of 350 and dy
            // 60, the sum 410 is not under 400, so the cover keeps its size while the top is still
            // clamped below.
            if (group.coverLayoutParams.height + dy < MyDrawViewGroup.getCoverHeight(group) * 2) {
                group.coverLayoutParams.height += dy;
                group.coverView.setLayoutParams(group.coverLayoutParams);
            }
        }
        if (top < 0) {
            top = 0;
        } else if (top > group.getMeasuredHeight() - child.getMeasuredHeight()) {
            top = group.getMeasuredHeight() - child.getMeasuredHeight();
        }
        Log.e("devlog", "after top=" + top);
        return top;
    }

    @Override
    public int getViewHorizontalDragRange(@NonNull View child) {
        return 0;
    }

    @Override
    public int getViewVerticalDragRange(@NonNull View child) {
        return 188;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == group.contentView;
    }

    @Override
    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
    }

    @Override
    public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
    }

    @Override
    public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
    }

}
