/*
 * Runnable that, when run, makes a list item clickable again and clears its dragging and animating
 * flags through DragListItem's static setters.
 */
package app.adapter;

import com.zq.huolient.base.DragListItem;

public class DragItemResetRunnable implements Runnable {
    public final DragListItem item;

    public DragItemResetRunnable(DragListItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.setClickable(true);
        DragListItem.setDragging(item, false);
        DragListItem.setAnimating(item, false);
    }
}
