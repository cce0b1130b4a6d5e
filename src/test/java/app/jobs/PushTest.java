/*
 * Tests the push WebSocket service. The app's start request is turned into a running service
 * through a Robolectric ServiceController, and startPush waits until the backend stub sees the uid
 * online. Messages and gifts sent through the server then arrive as a popup activity. When the
 * keyguard is in restricted input mode they arrive as a notification instead, and its content
 * intent opens the sender's profile. Other tests cancel the socket and count /ws requests to prove
 * reconnects on a timer, on a network callback and on screen-on. They also check that destroy lets
 * go of the wake lock and network callback, and that boot starts and logout stops the service.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.SettingsActivity;
import com.zq.huolient.interact.PersonalCenterActivity;
import com.zq.wsmanager.AutoStartBroadcast;
import com.zq.wsmanager.PushMessageDialogActivity;
import com.zq.wsmanager.WsService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import app.AppRunner;
import app.core.ws.NetworkCallbackImpl;
import backend.BackendServer;

/** S5 push service: WebSocket that reconnects, push frames as a popup or a notification. */
public class PushTest extends AppRunner {

    /**
     * This list is static and shared by all tests. Every controller built must be added to it, so
     * that stopServices can destroy each one and then clear the list.
     */
    static final List<ServiceController<WsService>> started = new ArrayList<>();

    @After
    public void stopPush() {
        // Without this step, a service from one test would keep its socket, wake lock and network
        // callback into the next test.
        stopServices();
    }

    /** Ends the services a test started, as the process ends. */
    static void stopServices() {
        for (ServiceController<WsService> service : started) {
            // destroy runs the service's onDestroy, which the wake-lock test relies on to release
            // the lock and the callback.
            service.destroy();
        }
        started.clear();
    }

    /** Creates the push service the app asked to start, and waits until its socket is open. */
    static WsService startPush(Application app, BackendServer server, String uid) throws Exception {
        // Consumes the next service start the application recorded. The assert fails if the app
        // asked for any other service.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(WsService.class.getName(), intent.getComponent().getClassName());
        // The service is built from the app's own Intent, then created and started with flags 0
        // and startId 1, as the system would do.
        ServiceController<WsService> controller = Robolectric.buildService(WsService.class, intent).create().startCommand(0, 1);
        started.add(controller);
        WsService service = controller.get();
        // Polls up to 50 rounds of 100 ms, about five seconds, idling the main looper so that
        // socket callbacks can run, until the server reports the uid online.
        for (int i = 0; i < 50 && !server.online(uid); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(server.online(uid));
        return service;
    }

    @Test
    public void aMessagePushedByTheServerPopsUpAndItsTapOpensTheSendersProfile() throws Exception {
        login("13800000001");
        startApp();
        startPush(app, server, "10001");
        // The message is sent as another user through ChatTest.send, addressed to uid 10001, the
        // logged-in user.
        ChatTest.send(server, "13800000003", "/msg/send", "target_uid", "10001", "msg", "晚上一起跳舞吗");
        run(1000);
        PushMessageDialogActivity popup = next(PushMessageDialogActivity.class);
        // The popup text is the sender's name, a full-width colon, then the message.
        assertEquals("舞者阿杰：晚上一起跳舞吗", ((TextView) popup.findViewById(R.id.text)).getText().toString());
        click(popup, R.id.container);
        Intent profile = shadowOf(popup).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The tap opens the profile of the sender, uid 10003, not that of the receiver.
        assertEquals("10003", profile.getStringExtra("uid"));
    }

    @Test
    public void aReceivedGiftShowsItsNoticeAndAMessageOnALockedScreenANotification() throws Exception {
        login("13800000001");
        startApp();
        startPush(app, server, "10001");
        // The sender's huo_bi is set to 20 before the gift of two items of goods_id 2 is sent.
        grant(null, "13800000002", "huo_bi", "20");
        ChatTest.send(server, "13800000002", "/gift/send", "target_uid", "10001", "goods_id", "2", "num", "2");
        run(1000);
        PushMessageDialogActivity popup = next(PushMessageDialogActivity.class);
        // Only the ending of the text is checked: it must be the count 2.
        assertTrue(((TextView) popup.findViewById(R.id.text)).getText().toString().endsWith("2"));
        run(3500);
        // Within the extra 3.5 seconds the gift popup must have closed itself.
        assertTrue(popup.isFinishing());

        // on a locked screen a message is a notification, and its tap opens the sender's profile
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        ChatTest.send(server, "13800000003", "/msg/send", "target_uid", "10001", "msg", "在吗");
        run(1000);
        // The message notification is expected under id 2.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals("舞者阿杰：在吗", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        notification.contentIntent.send();
        run(500);
        Intent profile = shadowOf(app).getNextStartedActivity();
        // Sending the content intent may start other activities first, so starts are skipped until
        // the profile one appears. If it never appears, profile becomes null and the loop throws.
        while (!PersonalCenterActivity.class.getName().equals(profile.getComponent().getClassName())) {
            profile = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("10003", profile.getStringExtra("uid"));
    }

    @Test
    public void theSocketReconnectsAfterItDropsWhenTheNetworkIsBackAndWhenTheScreenTurnsOn() throws Exception {
        login("13800000001");
        startApp();
        WsService service = startPush(app, server, "10001");
        // Dropping the socket with no other trigger: within six seconds the service must open a
        // second /ws connection on its own.
        service.wsClient.webSocket.cancel();
        run(6000);
        assertEquals(2, server.requests("/ws").size());

        service.wsClient.webSocket.cancel();
        // The short sleep lets each cancel take effect before its trigger fires, so the next /ws
        // request is the one that trigger caused.
        Thread.sleep(300);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered callback is called with the active network, as when connectivity comes
        // back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        run(1000);
        assertEquals(3, server.requests("/ws").size());

        service.wsClient.webSocket.cancel();
        Thread.sleep(300);
        // Screen-on is the third trigger, and it brings the count to four connections.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        run(1000);
        assertEquals(4, server.requests("/ws").size());
        assertTrue(server.online("10001"));
    }

    @Test
    public void aDestroyedServiceLetsGoOfItsWakeLockAndNetworkCallbackAndARestartedOneTakesThemAnew() throws Exception {
        login("13800000001");
        startApp();
        PowerManager.WakeLock lock = startPush(app, server, "10001").wakeLock;
        assertTrue(lock.isHeld());
        stopServices();
        // The same lock object must be released by destroy alone, without any other call.
        assertFalse(lock.isHeld());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(networkWatchers(connectivity).isEmpty());

        // A new start request is needed because startPush consumes the start Intent the app
        // recorded.
        WsService.start(app);
        WsService service = startPush(app, server, "10001");
        assertTrue(service.wakeLock.isHeld());
        // Exactly one callback remains, and it is owned by the new service. So the destroyed
        // service left none behind, and the new one registered only once.
        assertEquals(java.util.Collections.singletonList(service), networkWatchers(connectivity));
    }

    /** The push services whose network callbacks are registered. */
    static List<WsService> networkWatchers(ConnectivityManager connectivity) {
        // Only callbacks of type NetworkCallbackImpl are counted, each mapped to the service it
        // holds, in the order the shadow lists them.
        List<WsService> services = new ArrayList<>();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (callback instanceof NetworkCallbackImpl) {
                services.add(((NetworkCallbackImpl) callback).service);
            }
        }
        return services;
    }

    @Test
    public void bootStartsTheServiceAndLogoutStopsIt() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        // Clears the start done on app launch, so the next started service must come from the boot
        // broadcast.
        shadowOf(app).clearStartedServices();
        // The receiver is built and called directly instead of being reached through a broadcast.
        new AutoStartBroadcast().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(WsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        click(main, R.id.drawer_settings);
        SettingsActivity settings = next(SettingsActivity.class);
        click(settings, R.id.logout);
        // Logging out from the settings screen must stop the push service.
        assertEquals(WsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
