/*
 * Result callback for setting up the video call view: a success is only logged, and a failure is
 * logged and then leaves the call screen through VoipActivity.exitCall.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import voip.VoipUtils;

public class SetupViewCallback implements IXHResultCallback {
    public final VoipActivity activity;
    public SetupViewCallback(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        VoipUtils.logInfo("newVoip", "setupView success");
    }

    @Override
    public void failed(String errMsg) {
        VoipUtils.logInfo("newVoip", "setupView failed");
        VoipActivity.exitCall(activity);
    }
}
