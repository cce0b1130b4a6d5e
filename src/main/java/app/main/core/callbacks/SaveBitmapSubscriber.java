/*
 * Takes the path emitted by SaveBitmapOnSubscribe and closes the crop screen with that path as an
 * OK result. A failed save shows a toast, leaves the screen open and sets no result.
 */
package app.main.core.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.zq.huolient.interact.ImageCutActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Returns the cropped file's path to the screen that started the crop.
 */
public class SaveBitmapSubscriber implements Observer<String> {

    public final ImageCutActivity activity;

    public SaveBitmapSubscriber(ImageCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String path) {
        // The caller reads the path back under IMAGE_PATH_KEY; the result is delivered when
        // finish() closes the screen.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(ImageCutActivity.IMAGE_PATH_KEY, path));
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        activity.showLongToast("图片保存失败");
    }

    @Override
    public void onComplete() {
    }
}
