package app.listener;

import com.zq.huolient.homeui.ShareKanActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reports the result of saving the share image. Each emitted file name shows a short toast, and an
 * error shows a long failure toast. Subscription and completion need no action.
 */
public class ShareKanSaveObserver implements Observer<String> {

    public final ShareKanActivity activity;

    public ShareKanSaveObserver(ShareKanActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String filename) {
        activity.showShortToast("图片保存为：" + filename);
    }

    @Override
    public void onError(Throwable throwable) {
        activity.showLongToast("图片保存失败");
    }

    @Override
    public void onComplete() {
    }
}
