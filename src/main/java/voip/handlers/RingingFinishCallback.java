/*
 * Closes the video ringing screen when the SDK reports the outcome of its pending operation, on
 * success and on failure alike; the result and error text are ignored.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipRingingActivity;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

public class RingingFinishCallback implements IXHResultCallback {
    public final VoipRingingActivity activity;
    public RingingFinishCallback(VoipRingingActivity activity) {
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
