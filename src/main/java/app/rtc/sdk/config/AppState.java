/*
 * Every field is a mutable static that other code reads and writes directly, so the values hold
 * for the whole process. The address strings are host:port defaults.
 */
package app.rtc.sdk.config;

import android.content.Context;
import android.util.Log;

/**
 * RTC session state: the user the SDK logs in as, the RTC server addresses, and the flags the
 * push service keeps. Not the same class as app.state.AppState.
 */
public class AppState {
    public static String uid = "";
    public static String username = "";
    public static String chatroomServerUrl = "203.0.113.10:19906";
    public static String liveSrcServerUrl = "203.0.113.10:19931";
    public static String liveVdnServerUrl = "203.0.113.10:19932";
    public static String imServerUrl = "203.0.113.10:19903";
    public static String voipServerUrl = "203.0.113.10:10086";
    public static boolean ringingEnabled = true;
    public static boolean pendingRinging = false;
    public static boolean c2cPending = false;
    public static boolean groupPending = false;
    public static boolean logoutFlag = false;
    private static Context context;

    public static void setContext(Context ctx) {
        // Only the application context is kept, so an Activity passed here is not held.
        context = ctx.getApplicationContext();
    }

    public static void setUid(String id) {
        uid = id;
        // Setting a uid clears logoutFlag, so a new login is not treated as logged out.
        logoutFlag = false;
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
