/*
 * Posted 500 ms after a refresh of the received-gift list, on success or failure; stops the swipe
 * spinner and resets the shoot refresh view.
 */
package app.ui.callbacks;

import com.zq.huolient.interact.ReceivedGiftRecordActivity;

public class ReceivedGiftResetRunnable implements Runnable {
    public final ReceivedGiftListCallback owner;

    public ReceivedGiftResetRunnable(ReceivedGiftListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReceivedGiftRecordActivity.getSwipeRefreshLayout(owner.activity).setRefreshing(false);
        ReceivedGiftRecordActivity.getShootRefreshView(owner.activity).reset();
    }
}
