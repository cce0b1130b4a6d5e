/*
 * ViewDragHelper callback that drags a swipe layout's content view horizontally to reveal a right
 * menu, a left menu or both, chosen by the layout's menu mode 1, 2 or 3. Clamping limits the
 * content's left edge per mode; position changes store the content left and, when menus follow,
 * shift the matching menus by the same dx. Release settles the content at a mode-specific left
 * edge, and drag state changes are stored on the layout, with a notification only when the layout
 * asks for one.
 */
package app.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.zq.huolient.base.SwipeLayout;

public class SwipeDragCallback extends ViewDragHelper.Callback {
    public final SwipeLayout layout;

    public SwipeDragCallback(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(@NonNull View child, int pointerId) {
        // Compares ids rather than references, so any child carrying the content view's id is also
        // captured.
        return child.getId() == SwipeLayout.getContentView(layout).getId();
    }

    @Override
    public int getViewHorizontalDragRange(@NonNull View child) {
        return SwipeLayout.getHorizontalDragRange(layout);
    }

    @Override
    public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        //设置偏移量
        SwipeLayout.setContentLeft(layout, left);
        // Menus are offset by dx, the change since the last call, so they stay aligned with the
        // content only if they start aligned.
        if (SwipeLayout.isMenuFollowing(layout)) {
            if (SwipeLayout.getMenuMode(layout) == 1) {
                SwipeLayout.getRightMenu(layout).offsetLeftAndRight(dx);
            } else if (SwipeLayout.getMenuMode(layout) == 2) {
                SwipeLayout.getLeftMenu(layout).offsetLeftAndRight(dx);
            } else if (SwipeLayout.getMenuMode(layout) == 3) {
                SwipeLayout.getLeftMenu(layout).offsetLeftAndRight(dx);
                SwipeLayout.getRightMenu(layout).offsetLeftAndRight(dx);
            }
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // A repeated report of the same state returns early, so neither the notification nor the
        // store runs twice.
        if (state == SwipeLayout.getDragState(layout)) {
            return;
        }

        if (SwipeLayout.shouldNotifyDragState(layout, state)) {
            SwipeLayout.notifyDragStateChanged(layout);
        }
        SwipeLayout.setDragState(layout, state);
    }

    @Override
    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        //让弹簧自己扯回到看不到边界，如果是右滑呢，自然要扯回去。
        int settleDestX = 0;
        if (SwipeLayout.getMenuMode(layout) == 1) {
            settleDestX = SwipeLayout.getRightMenuSettleLeft(layout, xvel);
        } else if (SwipeLayout.getMenuMode(layout) == 2) {
            settleDestX = SwipeLayout.getLeftMenuSettleLeft(layout, xvel);
        } else if (SwipeLayout.getMenuMode(layout) == 3) {
            settleDestX = SwipeLayout.getBothMenusSettleLeft(layout, xvel);
            // In mode 3 a result of -1 from the both-menus calculation is replaced by the layout's
            // fallback settle position.
            if (settleDestX == -1) {
                settleDestX = SwipeLayout.getFallbackSettleLeft(layout);
            }
        }
        // settleCapturedViewAt returns true while motion remains, and only then is an invalidate
        // posted for the next animation frame.
        if (SwipeLayout.getDragHelper(layout).settleCapturedViewAt(settleDestX, SwipeLayout.getContentView(layout).getTop())) {
            ViewCompat.postInvalidateOnAnimation(layout);
        }
    }

    @Override
    public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
        // With swipe disabled, or a menu mode other than 1 to 3, the content is held at a left of
        // 0.
        if (!SwipeLayout.isSwipeEnabled(layout)) {
            return 0;
        }
        if (SwipeLayout.getMenuMode(layout) == 1) {

            return SwipeLayout.clampRightMenuLeft(layout, left);
        } else if (SwipeLayout.getMenuMode(layout) == 2) {
            return SwipeLayout.clampLeftMenuLeft(layout, left);
        } else if (SwipeLayout.getMenuMode(layout) == 3) {
            return SwipeLayout.clampBothMenusLeft(layout, left, dx);
        }
        return 0;
    }

}
