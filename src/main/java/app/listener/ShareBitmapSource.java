package app.listener;

import android.graphics.Bitmap;

import com.zq.huolient.homeui.ShareActivity;

import app.common.ui.CommonUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds the share poster from the QR bitmap that ShareInfoCallback stored on the activity, saves
 * it to a file and emits the file name once for ShareImageSaveObserver. The drawing happens at
 * subscription time.
 */
public class ShareBitmapSource implements ObservableOnSubscribe<String> {

    public final ShareActivity activity;

    public ShareBitmapSource(ShareActivity activity) {

        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        Bitmap b = CommonUtils.createPosterBitmap(activity.getApplicationContext(), ShareActivity.getQrBitmap(activity));
        String filename = CommonUtils.saveBitmapToFile(activity, b);
        emitter.onNext(filename);
    }
}
