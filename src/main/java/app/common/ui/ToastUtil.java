/*
 * Shows short or long toasts through the application context, so no activity is needed. Callers
 * must be on the main thread.
 */
package app.common.ui;

import android.widget.Toast;

import app.state.AppState;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(AppState.application, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(AppState.application, msg, Toast.LENGTH_LONG).show();
    }
}
