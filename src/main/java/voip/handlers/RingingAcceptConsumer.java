/*
 * Receives the result of a permission request on the video ringing screen. When the result is
 * true, it opens the video call screen as an incoming call with the caller's id, name, avatar and
 * price, then closes the ringing screen. A false result does nothing.
 */
package voip.handlers;

import android.content.Intent;
import android.text.TextUtils;

import com.selrobex.demo.R;
import com.selrobex.demo.demo.voip.VoipActivity;
import com.selrobex.demo.demo.voip.VoipRingingActivity;

import io.reactivex.functions.Consumer;

public class RingingAcceptConsumer implements Consumer<Boolean> {
    public final VoipRingingActivity activity;
    public RingingAcceptConsumer(VoipRingingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            Intent intent = new Intent(activity, VoipActivity.class);
            intent.putExtra("targetId", VoipRingingActivity.getTargetId(activity));
            intent.putExtra(VoipActivity.EXTRA_CALL_TYPE, VoipActivity.CALL_TYPE_INCOMING);
            intent.putExtra("targetName", VoipRingingActivity.getTargetName(activity));
            // Only one avatar extra is set: the URL when it is non-empty, otherwise the
            // float_background drawable as a fallback resource id.
            if(!TextUtils.isEmpty(VoipRingingActivity.getTargetHeadUrl(activity))){
                intent.putExtra("targetHeadUrl", VoipRingingActivity.getTargetHeadUrl(activity));
            }else{
                intent.putExtra("targetHeadResId", R.drawable.float_background);
            }
            intent.putExtra("price", VoipRingingActivity.getPrice(activity));
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
