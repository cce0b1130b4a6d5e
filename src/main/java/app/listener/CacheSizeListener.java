/*
 * Sets the settings screen's cache-size label to "0.0M" when a cache clear reports success. On
 * failure the label keeps its old value.
 */
package app.listener;

import android.widget.TextView;

import com.zq.huolient.homeui.SettingsActivity;

import app.common.ui.CacheUtils;

public class CacheSizeListener implements CacheUtils.CacheClearedListener {

    public final SettingsActivity activity;
    public final TextView textView;

    public CacheSizeListener(SettingsActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onCacheCleared(boolean success) {
        if (success) {
            textView.setText("0.0M");
        }
    }
}
