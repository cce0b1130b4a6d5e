/*
 * Result callback for answering an incoming video call: a success is only logged, and a failure is
 * logged and then leaves the call screen through VoipActivity.exitCall.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import voip.VoipUtils;

public class PickupCallback implements IXHResultCallback {
    public final VoipActivity activity;
    public PickupCallback(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        VoipUtils.logInfo("newVoip", "onPickup OK ");
    }

    @Override
    public void failed(String errMsg) {
        VoipUtils.logInfo("newVoip", "onPickup failed ");
        VoipActivity.exitCall(activity);
    }
}
