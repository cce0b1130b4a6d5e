/*
 * Runnable that ChannelListCallback posts 500 ms after a failed load; it turns off the fragment's
 * swipe-refresh spinner and then resets its shoot refresh header.
 */
package app.listener2;

public class ChannelRefreshStopRetryTask implements Runnable {
    public final ChannelListCallback channelCallback;

    public ChannelRefreshStopRetryTask(ChannelListCallback channelCallback) {
        this.channelCallback = channelCallback;
    }

    @Override
    public void run() {
        channelCallback.fragment.swipeRefreshLayout.setRefreshing(false);
        channelCallback.fragment.shootRefreshView.reset();
    }
}
