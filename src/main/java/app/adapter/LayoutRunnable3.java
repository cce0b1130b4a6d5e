package app.adapter;

import com.zq.huolient.base.SuperSwipeRefreshLayout3;

/**
 * Posted work that calls updateLayout on the given refresh layout.
 */
public class LayoutRunnable3 implements Runnable {
    public final SuperSwipeRefreshLayout3 layout;

    public LayoutRunnable3(SuperSwipeRefreshLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.updateLayout();
    }
}
