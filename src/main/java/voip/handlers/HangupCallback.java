/*
 * Completes a video call hangup started by HangupDialogListener: on success it stops the
 * activity's media and leaves the call screen, and on failure it logs and shows the SDK error
 * while the screen stays open.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import voip.VoipUtils;

public class HangupCallback implements IXHResultCallback {
    public final HangupDialogListener listener;
    public HangupCallback(HangupDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(Object data) {
        listener.activity.stopMedia();
        VoipActivity.exitCall(listener.activity);
    }

    @Override
    public void failed(String errMsg) {
        VoipUtils.logInfo("", "AEVENT_VOIP_ON_STOP errMsg:" + errMsg);
        VoipUtils.showError(listener.activity,errMsg);
    }
}
