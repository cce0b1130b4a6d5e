package com.zq.huolient.homeui;

import android.graphics.Color;
import android.os.Bundle;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import d.p.a.m;

/**
 * Scanning comes from CaptureActivity. The calls in onCreate run after super.onCreate has set up
 * the capture screen.
 */
public class QrCodeActivity extends CaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m.j(this)
                .m(Color.WHITE)
                .e(true, 0.2f)
                .i(Color.WHITE)
                .j();
    }
}
