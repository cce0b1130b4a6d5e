/*
 * Reports a payment outcome on the member screen with a short toast. On success it also asks the
 * activity to refresh member status; on failure it shows the message it was given.
 */
package app.listener;

import com.zq.huolient.homeui.MemberActivity;

import app.pay.PayResultListener;

public class MemberPayListener implements PayResultListener {

    public final MemberActivity activity;

    public MemberPayListener(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess() {
        // The membership state comes from the server, so it is fetched again rather than set here.
        activity.showShortToast("支付成功");
        MemberActivity.refreshMemberStatus(activity);
    }

    @Override
    public void onPayFailure(String msg) {
        activity.showShortToast(msg);
    }
}
