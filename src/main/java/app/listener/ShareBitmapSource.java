package app.listener;

import android.graphics.Bitmap;

import com.zq.huolient.homeui.ShareActivity;

import app.common.ui.CommonUtils;
import e.a.E;
import e.a.F;

public class ShareBitmapSource implements F<String> {

    public final ShareActivity activity;

    public ShareBitmapSource(ShareActivity activity) {

        this.activity = activity;
    }

    @Override
    public void a(E<String> emitter) {
        Bitmap b = CommonUtils.createPosterBitmap(activity.getApplicationContext(), ShareActivity.getQrBitmap(activity));
        String filename = CommonUtils.saveBitmapToFile(activity, b);
        emitter.onNext(filename);
    }
}
