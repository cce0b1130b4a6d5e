/*
 * Static helpers for the call screens: an info log, a toast shown on the UI thread, and a list of
 * call target ids stored most recent first as one comma-joined string in SharedPreferences.
 */
package voip;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.common.ui.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers shared by the call screens: logging, error display and the list of recent call targets.
 */
public class VoipUtils {
    public static final String PREFS_NAME = "voip_history";
    public static final String KEY_TARGETS = "targets";

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void showError(Activity activity, String msg) {
        // runOnUiThread lets showError be called from any thread; on the UI thread it runs at
        // once.
        activity.runOnUiThread(() -> ToastUtil.show(msg));
    }

    /**
     * Moves the id to the front of the recent targets, so the list shows the last one called first.
     */
    public static void rememberTarget(Activity activity, String id) {
        List<String> targets = loadTargets(activity);
        // Removing first keeps each id once: with "b,a,c" saved, calling a gives "a,b,c".
        targets.remove(id);
        targets.add(0, id);
        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TARGETS, TextUtils.join(",", targets)).apply();
    }

    public static List<String> loadTargets(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_TARGETS, "");
        List<String> targets = new ArrayList<>();
        // The empty check keeps a missing value from turning into a list holding one empty id.
        if (!TextUtils.isEmpty(saved)) {
            // Copied into an ArrayList so callers can add and remove; Arrays.asList alone is
            // fixed-size.
            targets.addAll(Arrays.asList(saved.split(",")));
        }
        return targets;
    }
}
