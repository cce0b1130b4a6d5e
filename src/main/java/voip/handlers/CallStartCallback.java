/*
 * Result callback for starting an outgoing video call. On success it stops the preview held by the
 * activity's preview helper and logs; on failure it logs and leaves the screen through
 * VoipActivity.exitCall.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import voip.VoipUtils;

public class CallStartCallback implements IXHResultCallback {
    public final VoipActivity activity;
    public CallStartCallback(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        VoipActivity.getPreviewHelper(activity).stopPerview();
        VoipUtils.logInfo("newVoip", "call success");
    }

    @Override
    public void failed(String errMsg) {
        VoipUtils.logInfo("newVoip", "call failed");
        VoipActivity.exitCall(activity);
    }
}
