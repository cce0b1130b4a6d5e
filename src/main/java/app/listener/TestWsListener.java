/*
 * Turns every socket callback into one line of the test screen's log. Each event builds a small
 * HTML string, and show posts it to the UI thread, where it is parsed and appended with a trailing
 * line break.
 */
package app.listener;

import com.zq.huolient.homeui.TestActivity;

import app.core.ws.listener.WsListenerInterface;

import okhttp3.Response;

/**
 * Writes the test screen's socket events into its content view, on the UI thread.
 */
public class TestWsListener implements WsListenerInterface {
    public final TestActivity activity;

    public TestWsListener(TestActivity activity) {
        this.activity = activity;
    }

    /**
     * The append is posted with runOnUiThread, so show can be called from any thread. The null
     * check drops events that arrive while there is no content view.
     */
    private void show(final String html) {
        activity.runOnUiThread(() -> {
            if (TestActivity.getContentView(activity) != null) {
                // fromHtml turns the font colour tags used by onOpen and onFailure into coloured
                // text; the other events append plain text.
                TestActivity.getContentView(activity).append(TestActivity.fromHtml(activity, html + "<br>"));
            }
        });
    }

    @Override
    public void onOpen(Response response) {
        show("<font color=\"#2E7D32\">连接成功</font>");
    }

    @Override
    public void onMessage(String text) {
        show("收到：" + text);
    }

    @Override
    public void onClosing(int code, String reason) {
        show("关闭中：" + code + " " + reason);
    }

    @Override
    public void onClosed(int code, String reason) {
        show("已关闭：" + code + " " + reason);
    }

    @Override
    public void onFailure(Throwable t, Response response) {
        show("<font color=\"#C62828\">连接失败：" + t + "</font>");
    }

    @Override
    public void onReconnect() {
        show("重新连接");
    }
}
