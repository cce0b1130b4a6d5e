/*
 * SDK result callback that ends the audio call screen through VoipAudioActivity.exitCall whether
 * the operation succeeded or failed.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

public class AudioCallFinishCallback implements IXHResultCallback {
    public final VoipAudioActivity activity;
    public AudioCallFinishCallback(VoipAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        VoipAudioActivity.exitCall(activity);
    }

    /**
     * A failure is handled the same as a success, so the screen still closes; errMsg is ignored.
     */
    @Override
    public void failed(String errMsg) {
        VoipAudioActivity.exitCall(activity);
    }
}
