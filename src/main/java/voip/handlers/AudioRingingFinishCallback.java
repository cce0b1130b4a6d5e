/*
 * Closes the audio ringing screen once the SDK reports the outcome of its pending operation,
 * whether it succeeded or failed; the result data and error text are ignored.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipAudioRingingActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

public class AudioRingingFinishCallback implements IXHResultCallback {
    public final VoipAudioRingingActivity activity;
    public AudioRingingFinishCallback(VoipAudioRingingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        activity.finish();
    }

    @Override
    public void failed(String errMsg) {
        activity.finish();
    }
}
