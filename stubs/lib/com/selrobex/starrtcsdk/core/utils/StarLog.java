// Stand-in for the StarRTC SDK's (package-renamed) StarLog: the SDK's debug log, written to logcat.
package com.selrobex.starrtcsdk.core.utils;

import android.util.Log;

public class StarLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
