/*
 * Result callback for setting up the audio call view: a success is only logged, and a failure is
 * logged and then ends the call screen through exitCall. The error text is not logged.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import voip.VoipUtils;

public class AudioSetupViewCallback implements IXHResultCallback {
    public final VoipAudioActivity activity;
    public AudioSetupViewCallback(VoipAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        VoipUtils.logInfo("newVoip", "setupView success");
    }

    @Override
    public void failed(String errMsg) {
        VoipUtils.logInfo("newVoip", "setupView failed");
        VoipAudioActivity.exitCall(activity);
    }
}
