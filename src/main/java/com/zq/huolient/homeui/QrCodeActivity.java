/*
 * Reuses the library's QR capture screen. After its setup, it paints the status and navigation
 * bars white with dark status-bar icons so they stay readable.
 */
package com.zq.huolient.homeui;

import android.graphics.Color;
import android.os.Bundle;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import com.gyf.barlibrary.ImmersionBar;

public class QrCodeActivity extends CaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColorInt(Color.WHITE)
                .init();
    }
}
