package app.adapter;

import com.zq.huolient.base.SuperSwipeRefreshLayout2;

/**
 * Posted work that calls updateLayout on the given refresh layout.
 */
public class LayoutRunnable2 implements Runnable {
    public final SuperSwipeRefreshLayout2 layout;

    public LayoutRunnable2(SuperSwipeRefreshLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.updateLayout();
    }
}
