/*
 * Posted after a failed video load to end the refresh layout's spinner and reset the pull
 * animation view.
 */
package app.listener;

public class VideoLoadErrorStopper implements Runnable {

    public final VideoListCallback owner;

    public VideoLoadErrorStopper(VideoListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.refreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }

}
