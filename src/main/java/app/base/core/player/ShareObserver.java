/*
 * Final step of sharing. Receives the finished text and sends one explicit ACTION_SEND intent.
 * Errors are only logged together with the invite code. Subscription and completion need no
 * handling.
 */
package app.base.core.player;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.zq.huolient.playerui.TikTokActivity;

import app.base.core.share.ShareItem;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Sends the share text straight to the activity the item names; without that app installed it asks
 * the user to install it.
 */
public class ShareObserver implements Observer<String> {

    public final TikTokActivity activity;
    public final String code;
    public final ShareItem item;

    public ShareObserver(TikTokActivity activity, String code, ShareItem item) {
        this.activity = activity;
        this.code = code;
        this.item = item;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // An explicit component skips the system chooser, so the text goes only to that activity.
        intent.setComponent(new ComponentName(item.getPackageName(), item.getActivityName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed component matches. Checking first avoids
        // the ActivityNotFoundException that startActivity would throw and shows the install
        // prompt instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            activity.showLongToast("请安装" + item.getAppName());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TikTokActivity.TAG, "share failed, code " + code + ": " + e);
    }

    @Override
    public void onComplete() {
    }
}
