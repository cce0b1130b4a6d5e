/*
 * Binds the test screen to WsService. On connect the raw binder is cast and stored on the
 * activity, and so is the service it returns. On disconnect both are cleared, the service first.
 */
package app.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zq.huolient.homeui.TestActivity;
import com.zq.wsmanager.WsService;

/**
 * Keeps the test screen's binder and service while it is bound to WsService.
 */
public class TestServiceConnection implements ServiceConnection {
    public final TestActivity activity;

    public TestServiceConnection(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast throws ClassCastException if the bound service hands back any other binder
        // type.
        WsService.WsBinder binder = TestActivity.setWsBinder(activity, (WsService.WsBinder) service);
        TestActivity.setWsService(activity, binder.getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        TestActivity.setWsService(activity, null);
        TestActivity.setWsBinder(activity, null);
    }
}
