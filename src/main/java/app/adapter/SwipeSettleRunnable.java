/*
 * Runnable that positions the swipe layout's menus by menu mode: the right menu goes to an x equal
 * to the horizontal drag range, the left menu to minus its own width, and mode 3 does both; other
 * modes leave the menus unchanged.
 */
package app.adapter;

import com.zq.huolient.base.SwipeLayout;

public class SwipeSettleRunnable implements Runnable {
    public final SwipeLayout layout;

    public SwipeSettleRunnable(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // moves the menus just outside the visible area
        if (SwipeLayout.getMenuMode(layout) == 1) {
            SwipeLayout.getRightMenu(layout).setX(SwipeLayout.getHorizontalDragRange(layout));
        } else if (SwipeLayout.getMenuMode(layout) == 2) {
            SwipeLayout.getLeftMenu(layout).setX(-SwipeLayout.getLeftMenu(layout).getWidth());
        } else if (SwipeLayout.getMenuMode(layout) == 3) {
            SwipeLayout.getRightMenu(layout).setX(SwipeLayout.getHorizontalDragRange(layout));
            SwipeLayout.getLeftMenu(layout).setX(-SwipeLayout.getLeftMenu(layout).getWidth());
        }
    }
}
