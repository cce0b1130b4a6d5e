/*
 * Prepares the incoming call screen for WsService: the intent is built elsewhere and only gains
 * extras here, and every outcome, success or failure, ends in exactly one startActivity.
 */
package app.core.ws;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zq.huolient.R;
import com.zq.huolient.beans.HomeInfoBean;
import com.zq.wsmanager.WsService;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Fills the ringing screen's intent with the caller's name, head and per-minute price from the
 * caller's home info, then starts it. Without the home info it rings with the id alone.
 */
public class RingCallback extends ProgressObserver<HomeInfoBean> {
    public final WsService service;
    public final Intent intent;
    public final boolean isVideo;

    public RingCallback(WsService service, Context context, Intent intent, boolean isVideo) {
        super(context);
        this.service = service;
        this.intent = intent;
        this.isVideo = isVideo;
    }

    @Override
    public void onSuccess(HomeInfoBean bean) {
        intent.putExtra("targetName", bean.getUsername());
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            // Only one of targetHeadUrl or targetHeadResId is set on success.
            intent.putExtra("targetHeadUrl", bean.getAvatar());
        } else {
            intent.putExtra("targetHeadResId", R.mipmap.personal_default_head);
        }
        // 非免费通话时传入每分钟价格
        if ("0".equals(bean.getIs_free_callme())) {
            // Example: a video call with is_free_callme "0" carries getVideo_per_minute(); any
            // other value adds no price extra at all.
            intent.putExtra("price", isVideo ? bean.getVideo_per_minute() : bean.getVoice_per_minute());
        }
        service.startActivity(intent);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        // Falls back to the targetId extra already on the intent as the display name.
        intent.putExtra("targetName", intent.getStringExtra("targetId"));
        intent.putExtra("targetHeadResId", R.mipmap.personal_default_head);
        service.startActivity(intent);
    }
}
