/*
 * Screen that requests a value from ApiClient and shows it in one text view, with a second text
 * view beside it and a button that opens LotteryActivity. onCreate sets the layout and status bar,
 * finds both text views, then starts the request. FireValueCallback receives this activity, and
 * the static getters expose both views to outside code.
 */
package com.zq.huolient.homeui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

import app.listener.FireValueCallback;
import app.api.ApiClient;

public class FireActivity extends BaseActivity implements View.OnClickListener {
    public TextView valueView;
    public TextView qaView;

    public static TextView getValueView(FireActivity activity) {
        return activity.valueView;
    }

    public static TextView getQaView(FireActivity activity) {
        return activity.qaView;
    }

    private void loadFireValue() {
        Context context = getApplicationContext();
        ApiClient.fetchFireValue(context, new FireValueCallback(this, context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fire_activity);

        initStatusBar();

        valueView = (TextView) findViewById(R.id.fire_value);
        // Both fields are assigned before loadFireValue runs, so they are already set when the
        // request starts.
        qaView = (TextView) findViewById(R.id.fire_qa);

        findViewById(R.id.to_lottery).setOnClickListener(view -> startActivity(new Intent(FireActivity.this, LotteryActivity.class)));

        loadFireValue();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
