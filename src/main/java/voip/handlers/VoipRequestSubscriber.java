/*
 * Observer for a request made from the video call screen; a success is ignored and a failure is
 * only logged under the "mamz" tag, so neither outcome changes the call.
 */
package voip.handlers;

import android.content.Context;
import android.util.Log;

import app.api.ProgressObserver;
import com.selrobex.demo.demo.voip.VoipActivity;

public class VoipRequestSubscriber extends ProgressObserver<Object> {
    public final VoipActivity activity;
    public VoipRequestSubscriber(VoipActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
