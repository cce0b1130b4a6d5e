/*
 * Small static helpers used by the callbacks and screens: error logging, launching an activity,
 * and thin wrappers for building and replacing strings.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

public class AppUtils {

    public static void logError(String label, Throwable e, String msgLabel, String msg, String tag) {
        // The five parts are joined in order with no separators added; a null throwable or message
        // prints as the text null.
        Log.e(tag, label + e + msgLabel + msg);
    }

    // The view whose postDelayed winds the refresh header down
    public static View postTarget(View view) {
        return view;
    }

    public static StringBuilder stringBuilder(String s) {
        return new StringBuilder(s);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }
}
