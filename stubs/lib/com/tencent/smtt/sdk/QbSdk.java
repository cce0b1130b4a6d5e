// Stand-in for the Tencent X5 (TBS) SDK's QbSdk: no X5 core can be had, so initialisation reports,
// posted on the main looper, that the core is done and that the WebView is not X5 (the app then uses
// the system WebView).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCoreInitFinished();
                    // Always false, unlike the SDK, which passes true once an X5 core has loaded.
                    callback.onViewInitFinished(false);
                }
            }
        });
    }
}
