// Stand-in for the Baidu Mobile Statistics SDK's StatService: sends nothing. Debug mode logs what would
// be traced; the test device id is the device's ANDROID_ID.
package com.baidu.mobstat;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class StatService {
    private static boolean sDebugOn;

    public static void setDebugOn(boolean debugOn) {
        sDebugOn = debugOn;
    }

    /**
     * Hooks no page or WebView tracking, unlike the SDK's autoTrace.
     */
    public static void autoTrace(Context context, boolean autoTracePage, boolean autoTraceWebView) {
        if (sDebugOn) {
            Log.d("BaiduMobStat", "autoTrace page=" + autoTracePage + " webview=" + autoTraceWebView);
        }
    }

    public static String getTestDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
