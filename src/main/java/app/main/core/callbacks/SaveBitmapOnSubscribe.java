/*
 * Wraps the save of a cropped Bitmap in an Observable source that emits the saved file's path once
 * and then completes; the String it emits is the path that SaveBitmapSubscriber puts into the crop
 * result.
 */
package app.main.core.callbacks;

import android.graphics.Bitmap;

import com.zq.huolient.interact.ImageCutActivity;

import app.common.ui.CommonUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SaveBitmapOnSubscribe implements ObservableOnSubscribe<String> {

    public final ImageCutActivity activity;
    public final Bitmap bitmap;

    public SaveBitmapOnSubscribe(ImageCutActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // A null path (the file could not be written) ends the stream with an error.
        emitter.onNext(CommonUtils.saveBitmapToFile(activity, bitmap));
        // When a null path has already ended the stream with an error, the emitter ignores this
        // completion.
        emitter.onComplete();
    }
}
