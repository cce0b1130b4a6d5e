package app.listener;

import com.zq.huolient.homeui.ShareKanActivity;

import e.a.J;
import e.a.c.c_2;

public class ShareKanSaveObserver implements J<String> {

    public final ShareKanActivity activity;

    public ShareKanSaveObserver(ShareKanActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSubscribe(c_2 d) {
    }

    @Override
    public void onNext(String filename) {
        // Short toast with the saved file name; a save error gets a long toast instead.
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
