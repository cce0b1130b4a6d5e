/*
 * Result callback for starting an outgoing audio call: a success is only logged, while a failure
 * is logged and then leaves the call screen through exitCall.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import voip.VoipUtils;

public class AudioCallStartCallback implements IXHResultCallback {
    public final VoipAudioActivity activity;
    public AudioCallStartCallback(VoipAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        VoipUtils.logInfo("newVoip", "call success");
    }

    /**
     * The errMsg text is dropped; only a fixed message is logged.
     */
    @Override
    public void failed(String errMsg) {
        VoipUtils.logInfo("newVoip", "call failed");
        VoipAudioActivity.exitCall(activity);
    }
}
