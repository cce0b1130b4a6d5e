/*
 * A callback pair for the end of a payment; onPayFailure receives text meant for the user.
 */
package app.pay;

/**
 * Told by PayResultManager how a WeChat or Alipay payment ended.
 */
public interface PayResultListener {

    void onPaySuccess();

    void onPayFailure(String msg);
}
