/*
 * Result callback for answering an incoming audio call: a successful pickup is only logged, and a
 * failed one is logged and then leaves the call screen through exitCall.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import voip.VoipUtils;

public class AudioPickupCallback implements IXHResultCallback {
    public final VoipAudioActivity activity;
    public AudioPickupCallback(VoipAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        VoipUtils.logInfo("newVoip", "onPickup OK ");
    }

    @Override
    public void failed(String errMsg) {
        VoipUtils.logInfo("newVoip", "onPickup failed ");
        VoipAudioActivity.exitCall(activity);
    }
}
