/*
 * Receives the result of a permission request on the audio ringing screen. When the result is
 * true, it opens the audio call screen as an incoming call, copies the caller's id, name, avatar
 * URL, avatar resource id and price from the ringing activity, and then closes the ringing screen.
 */
package voip.handlers;

import android.content.Intent;

import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.selrobex.demo.demo.voip.VoipAudioRingingActivity;

import io.reactivex.functions.Consumer;

public class AudioAcceptConsumer implements Consumer<Boolean> {
    public final VoipAudioRingingActivity activity;
    public AudioAcceptConsumer(VoipAudioRingingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // A false result does nothing, so the ringing screen stays open.
        if (granted) {
            Intent intent = new Intent(activity, VoipAudioActivity.class);
            intent.putExtra("targetId", VoipAudioRingingActivity.getTargetId(activity));
            intent.putExtra("targetName", VoipAudioRingingActivity.getTargetName(activity));
            intent.putExtra("targetHeadUrl", VoipAudioRingingActivity.getTargetHeadUrl(activity));
            intent.putExtra("targetHeadResId", VoipAudioRingingActivity.getTargetHeadResId(activity));
            intent.putExtra("price", VoipAudioRingingActivity.getPrice(activity));
            intent.putExtra(VoipAudioActivity.EXTRA_CALL_TYPE, VoipAudioActivity.CALL_TYPE_INCOMING);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
