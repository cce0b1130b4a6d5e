/*
 * Countdown timer that records shared static state when started. startCountdown always clears
 * isFirstRequest and stamps lastStartTime only when asked; every instance sees both fields. Tick
 * and finish do nothing here.
 */
package app.common.ui;

import android.os.CountDownTimer;

public class ResendTimer extends CountDownTimer {
    public static long lastStartTime;
    public static boolean isFirstRequest = true;

    public ResendTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void startCountdown(boolean includeTick) {
        if (includeTick) lastStartTime = System.currentTimeMillis();
        isFirstRequest = false;
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
