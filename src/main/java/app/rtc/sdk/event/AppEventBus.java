/*
 * Maps event names to listener lists in one static map guarded by the class lock. notifyEvent
 * moves to the main thread when needed. deliver then copies the matching list under the lock and
 * calls each listener outside it with the event name, success flag and payload.
 */
package app.rtc.sdk.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers RTC events by name to the listeners registered for that name, on the main thread.
 */
public class AppEventBus {
    /**
     * Each name's string equals the constant's own name; listeners register under these strings.
     */
    public static final String AEVENT_LOGOUT = "AEVENT_LOGOUT";
    public static final String AEVENT_C2C_REV_MSG = "AEVENT_C2C_REV_MSG";
    public static final String AEVENT_GROUP_REV_MSG = "AEVENT_GROUP_REV_MSG";
    public static final String AEVENT_VOIP_REV_CALLING = "AEVENT_VOIP_REV_CALLING";
    public static final String AEVENT_VOIP_REV_CALLING_AUDIO = "AEVENT_VOIP_REV_CALLING_AUDIO";
    public static final String AEVENT_VOIP_ON_STOP = "AEVENT_VOIP_ON_STOP";
    public static final String AEVENT_VOIP_REV_REFUSED = "AEVENT_VOIP_REV_REFUSED";
    public static final String AEVENT_VOIP_REV_BUSY = "AEVENT_VOIP_REV_BUSY";
    public static final String AEVENT_VOIP_REV_CONNECT = "AEVENT_VOIP_REV_CONNECT";
    public static final String AEVENT_VOIP_REV_HANGUP = "AEVENT_VOIP_REV_HANGUP";
    public static final String AEVENT_VOIP_REV_ERROR = "AEVENT_VOIP_REV_ERROR";
    public static final String AEVENT_VOIP_P2P_REV_CALLING = "AEVENT_VOIP_P2P_REV_CALLING";
    public static final String AEVENT_VOIP_P2P_REV_CALLING_AUDIO = "AEVENT_VOIP_P2P_REV_CALLING_AUDIO";
    public static final String AEVENT_VOIP_P2P_ON_STOP = "AEVENT_VOIP_P2P_ON_STOP";
    public static final String AEVENT_VOIP_P2P_REV_REFUSED = "AEVENT_VOIP_P2P_REV_REFUSED";
    public static final String AEVENT_VOIP_P2P_REV_BUSY = "AEVENT_VOIP_P2P_REV_BUSY";
    public static final String AEVENT_VOIP_P2P_REV_CONNECT = "AEVENT_VOIP_P2P_REV_CONNECT";
    public static final String AEVENT_VOIP_P2P_REV_HANGUP = "AEVENT_VOIP_P2P_REV_HANGUP";
    public static final String AEVENT_VOIP_P2P_REV_ERROR = "AEVENT_VOIP_P2P_REV_ERROR";

    private static final Map<String, List<WsEventListener>> listeners = new HashMap<>();

    /**
     * The list for a name is created on first use, and a listener already in it is not added
     * again.
     */
    public static synchronized void register(String eventStr, WsEventListener listener) {
        List<WsEventListener> list = listeners.get(eventStr);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventStr, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void unregister(String eventStr, WsEventListener listener) {
        List<WsEventListener> list = listeners.get(eventStr);
        if (list != null) {
            list.remove(listener);
            // An emptied list is dropped so the map holds only names that have listeners; an
            // unknown name is a no-op.
            if (list.isEmpty()) {
                listeners.remove(eventStr);
            }
        }
    }

    public static void notifyEvent(final String eventStr, final boolean isSuccess, final Object eventObj) {
        // On the main thread, delivery happens before notifyEvent returns. From any other thread
        // it is posted and runs later, in the order posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(eventStr, isSuccess, eventObj);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(eventStr, isSuccess, eventObj));
        }
    }

    private static void deliver(String eventStr, boolean isSuccess, Object eventObj) {
        List<WsEventListener> targets;
        synchronized (AppEventBus.class) {
            List<WsEventListener> list = listeners.get(eventStr);
            // With no listener for this name, the event is dropped.
            if (list == null) {
                return;
            }
            // Copying under the lock and calling outside it lets a listener register or unregister
            // during its callback without a ConcurrentModificationException; a listener removed
            // mid-delivery still gets this event.
            targets = new ArrayList<>(list);
        }
        for (WsEventListener listener : targets) {
            listener.onEvent(eventStr, isSuccess, eventObj);
        }
    }
}
