package app.listener;

import com.zq.huolient.homeui.ShareActivity;

import e.a.J;
import e.a.c.c_2;

/**
 * Reports the poster save: a short toast with the file name, or a long toast on error.
 */
public class ShareImageSaveObserver implements J<String> {

    public final ShareActivity activity;

    public ShareImageSaveObserver(ShareActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSubscribe(c_2 d) {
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
