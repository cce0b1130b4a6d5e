/*
 * Agent withdrawal screen: loads the agent balance through AgentInfoCallback and labels
 * withdrawals with type "0" for the shared base flow.
 */
package com.zq.huolient.agent;

import shared.main.core.agent.AgentInfoCallback;
import app.api.ApiClient;

public class AgentWithdrawActivity extends WithdrawBaseActivity {



    @Override
    public void loadBalance() {
        ApiClient.fetchAgentInfo(getApplicationContext()
                , new AgentInfoCallback(this, getApplicationContext()));
    }

    @Override
    public String getWithdrawType(){
        // Sent by the base class as the type argument of ApiClient.withdraw.
        return "0";
    }
}
