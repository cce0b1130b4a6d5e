/*
 * Completes a hangup started by AudioHangupDialogListener: on success it leaves the audio call
 * screen through the listener's activity, and on failure it logs the SDK error and shows it to the
 * user while the screen stays open.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import voip.VoipUtils;

public class AudioHangupCallback implements IXHResultCallback {
    public final AudioHangupDialogListener listener;
    public AudioHangupCallback(AudioHangupDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(Object data) {
        VoipAudioActivity.exitCall(listener.activity);
    }

    @Override
    public void failed(String errMsg) {
        VoipUtils.logInfo("", "AEVENT_VOIP_ON_STOP errMsg:" + errMsg);
        VoipUtils.showError(listener.activity,errMsg);
    }
}
