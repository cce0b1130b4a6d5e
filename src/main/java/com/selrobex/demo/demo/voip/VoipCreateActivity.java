/*
 * Only wires the layout's close and create buttons to listener objects that are handed this
 * activity. The screen keeps no state of its own, so all call logic sits in those listeners.
 */
package com.selrobex.demo.demo.voip;

import android.os.Bundle;

import com.selrobex.demo.R;
import com.zq.huolient.globalstatic.BaseActivity;

import voip.handlers.CreateClickListener;
import voip.handlers.CreateCloseListener;

/**
 * Type the id of the user to call, then pick video or voice.
 */
public class VoipCreateActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voip_create);
        findViewById(R.id.close).setOnClickListener(new CreateCloseListener(this));
        findViewById(R.id.create_btn).setOnClickListener(new CreateClickListener(this));
    }
}
