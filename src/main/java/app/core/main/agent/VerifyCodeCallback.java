/*
 * Reacts to the verify code request for AgentChannelActivity: success disables the get-code button
 * and then starts the activity's countdown timer.
 */
package app.core.main.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentChannelActivity;

import app.api.ProgressObserver;

/**
 * Result of sending the channel phone's verify code (type "3"); success starts the resend
 * countdown.
 */
public class VerifyCodeCallback extends ProgressObserver<Object> {

    public final AgentChannelActivity activity;

    public VerifyCodeCallback(AgentChannelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean) {
        // Disabled first, before the countdown begins, so a second tap cannot ask for another
        // code.
        AgentChannelActivity.getCodeButton(activity).setEnabled(false);
        AgentChannelActivity.getCountDownTimer(activity).startCountdown(true);
    }

    /**
     * A failure leaves the button and timer untouched.
     */
    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
