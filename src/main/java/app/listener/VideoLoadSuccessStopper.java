/*
 * Posted after a successful video refresh to end the refresh layout's spinner and reset the pull
 * animation view.
 */
package app.listener;

public class VideoLoadSuccessStopper implements Runnable {

    public final VideoListCallback owner;

    public VideoLoadSuccessStopper(VideoListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.refreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }

}
