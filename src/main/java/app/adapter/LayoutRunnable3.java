/*
 * Runnable whose only action is calling updateLayout on the SuperSwipeRefreshLayout given at
 * construction.
 */
package app.adapter;

import com.zq.huolient.base.SuperSwipeRefreshLayout;

public class LayoutRunnable3 implements Runnable {
    public final SuperSwipeRefreshLayout layout;

    public LayoutRunnable3(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.updateLayout();
    }
}
