/*
 * Observer for the setCallType request, as its log text names it, made from the audio call screen;
 * both outcomes are only logged under the "mamz" tag and no call state changes.
 */
package voip.handlers;

import android.content.Context;
import android.util.Log;

import app.api.ProgressObserver;
import com.selrobex.demo.demo.voip.VoipAudioActivity;

public class AudioCallTypeSubscriber extends ProgressObserver<Object> {
    public final VoipAudioActivity activity;
    public AudioCallTypeSubscriber(VoipAudioActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        Log.e("mamz", "setCallType: success");
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
