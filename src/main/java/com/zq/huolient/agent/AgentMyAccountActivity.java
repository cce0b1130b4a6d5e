/*
 * Shows the agent money-record layout under a white status bar, with no data loading or
 * interaction set up here.
 */
package com.zq.huolient.agent;

import android.os.Bundle;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

public class AgentMyAccountActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_money_record_activity);
        setWhiteStatusBar();
    }
}
