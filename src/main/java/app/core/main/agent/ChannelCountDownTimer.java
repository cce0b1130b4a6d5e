/*
 * Counts down the code button of the add-channel dialog. Each tick disables the button and shows
 * the seconds left; the finish re-enables it and prepares a fresh countdown.
 */
package app.core.main.agent;

import android.widget.TextView;

import com.zq.huolient.agent.AgentChannelActivity;

import app.common.ui.ResendTimer;

/**
 * The resend countdown of the add-channel dialog's code button. The dialog may not exist yet
 * when a countdown resumes on entry, so the button is looked up on every tick.
 */
public class ChannelCountDownTimer extends ResendTimer {

    public final AgentChannelActivity activity;
    public final long total;

    public ChannelCountDownTimer(AgentChannelActivity activity, long millisInFuture, long countDownInterval, long total) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.total = total;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Null while the dialog has no button. The tick is then skipped but the timer keeps
        // running.
        TextView codeButton = AgentChannelActivity.getCodeButton(activity);
        if (codeButton != null) {
            codeButton.setEnabled(false);
            // Integer division truncates, e.g. 59,600 ms left shows 59, followed by a fixed
            // suffix.
            codeButton.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    @Override
    public void onFinish() {
        TextView codeButton = AgentChannelActivity.getCodeButton(activity);
        if (codeButton != null) {
            codeButton.setEnabled(true);
            codeButton.setText("获取验证码");
        }
        // The next send starts a full interval again.
        AgentChannelActivity.createCountDown(activity, AgentChannelActivity.CODE_INTERVAL_MS);
    }
}
