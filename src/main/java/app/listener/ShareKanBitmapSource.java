package app.listener;

import android.graphics.Bitmap;

import com.zq.huolient.homeui.ShareKanActivity;

import app.common.ui.CommonUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Draws the share image from the activity's QR bitmap and chosen background resource, passing null
 * for the other two inputs. It then saves the image to a file and emits the file name to
 * ShareKanSaveObserver. The image is built at subscription time, so it reflects the activity's
 * state at that moment.
 */
public class ShareKanBitmapSource implements ObservableOnSubscribe<String> {

    public final ShareKanActivity activity;

    public ShareKanBitmapSource(ShareKanActivity activity) {

        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        Bitmap b = CommonUtils.createShareImage(activity.getApplicationContext(), null, ShareKanActivity.getQrcodeBitmap(activity), ShareKanActivity.getBackgroundRes(activity), null);
        String filename = CommonUtils.saveBitmapToFile(activity, b);
        emitter.onNext(filename);
    }
}
