/*
 * Emits exactly one string and then completes. The sleep blocks whichever thread subscribes, so
 * subscribing on the main thread would freeze it for 300 ms.
 */
package app.base.core.player;

import com.zq.huolient.playerui.TikTokActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds the share text (invite code and download link) off the main thread, after a short pause
 * that lets the share dialog close first.
 */
public class ShareDelayTask implements ObservableOnSubscribe<String> {

    public final TikTokActivity activity;
    public final String code;

    public ShareDelayTask(TikTokActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        Thread.sleep(300);
        // mDownloadUrl is read after the sleep, not when the task is built; an interrupted sleep
        // throws and reaches the observer as an error instead.
        emitter.onNext("邀请码：" + code + "\n下载地址：" + activity.mDownloadUrl);
        emitter.onComplete();
    }
}
