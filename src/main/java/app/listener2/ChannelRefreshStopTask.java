/*
 * Runnable that ChannelListCallback posts 500 ms after a successful load; like the retry task, it
 * stops the swipe-refresh spinner and then resets the shoot refresh header.
 */
package app.listener2;

public class ChannelRefreshStopTask implements Runnable {
    public final ChannelListCallback channelCallback;

    public ChannelRefreshStopTask(ChannelListCallback channelCallback) {
        this.channelCallback = channelCallback;
    }

    @Override
    public void run() {
        channelCallback.fragment.swipeRefreshLayout.setRefreshing(false);
        channelCallback.fragment.shootRefreshView.reset();
    }
}
