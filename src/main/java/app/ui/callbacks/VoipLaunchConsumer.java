/*
 * When given true, starts an outgoing video or audio call to the user whose personal center is
 * open. It builds an intent with the target's id, name and avatar from the activity's home info
 * and tags it as outgoing. It adds the per-minute price when the call is not free, then launches
 * the intent.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.text.TextUtils;

import com.selrobex.demo.demo.voip.VoipActivity;
import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.zq.huolient.R;
import com.zq.huolient.interact.PersonalCenterActivity;

import io.reactivex.functions.Consumer;

public class VoipLaunchConsumer implements Consumer<Boolean> {
    public final PersonalCenterActivity activity;
    public final boolean isVideo;

    public VoipLaunchConsumer(PersonalCenterActivity activity, boolean isVideo) {
        this.activity = activity;
        this.isVideo = isVideo;
    }

    @Override
    public void accept(Boolean aBoolean) {
        // False does nothing; a null Boolean throws on unboxing.
        if (aBoolean) {
            // isVideo picks both the target screen and whose EXTRA_CALL_TYPE and CALL_TYPE_OUTGOING constants go into
            // the intent.
            Intent intent = new Intent(this.activity, isVideo ? VoipActivity.class : VoipAudioActivity.class);
            intent.putExtra("targetId", PersonalCenterActivity.getUserId(activity));
            intent.putExtra("targetName", PersonalCenterActivity.getHomeInfo(activity).getUsername());
            // An empty or null avatar falls back to the default head passed as a mipmap resource
            // id.
            if (!TextUtils.isEmpty(PersonalCenterActivity.getHomeInfo(activity).getAvatar())) {
                intent.putExtra("targetHeadUrl", PersonalCenterActivity.getHomeInfo(activity).getAvatar());
            } else {
                intent.putExtra("targetHeadResId", R.mipmap.personal_default_head);
            }

            if (this.isVideo) {
                intent.putExtra(VoipActivity.EXTRA_CALL_TYPE, VoipActivity.CALL_TYPE_OUTGOING);
            } else {
                intent.putExtra(VoipAudioActivity.EXTRA_CALL_TYPE, VoipAudioActivity.CALL_TYPE_OUTGOING);
            }
            // 非免费通话时传入每分钟价格
            if ("0".equals(PersonalCenterActivity.getHomeInfo(activity).getIs_free_callme())) {
                // Only is_free_callme "0" adds a price: video uses video_per_minute and audio uses
                // voice_per_minute; "1" or any other value sends none.
                intent.putExtra("price", isVideo ?
                        PersonalCenterActivity.getHomeInfo(activity).getVideo_per_minute() :
                        PersonalCenterActivity.getHomeInfo(activity).getVoice_per_minute());
            }
            activity.startActivity(intent);
        }
    }
}
