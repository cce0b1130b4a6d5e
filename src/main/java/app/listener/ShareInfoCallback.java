package app.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zq.huolient.R;
import com.zq.huolient.beans.ShareInfoBean;
import com.zq.huolient.homeui.ShareActivity;

import app.api.ProgressObserver;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Fills the share screen from the share-info response and builds its QR code. The bean is stored
 * on the activity first, then the code and the two formatted notes are shown. Last, a QR image of
 * the share URL with the launcher icon is made, stored and displayed.
 */
public class ShareInfoCallback extends ProgressObserver<ShareInfoBean> {

    public final ShareActivity activity;

    public ShareInfoCallback(ShareActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShareInfoBean data) {
        ShareActivity.setShareInfo(activity, data);
        ShareActivity.getShareCodeView(activity).setText(data.getCode());
        ShareActivity.getNoteOneView(activity).setText(ShareActivity.formatNote(activity, data.getNote_1()));
        ShareActivity.getNoteTwoView(activity).setText(ShareActivity.formatNote(activity, data.getNote_2()));

        // 生成二维码图片
        Bitmap logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.launcher);
        // Both sides use the qrcode_size dimension in pixels, so the code is square and scales
        // with screen density.
        int qrCodeSize = activity.getResources().getDimensionPixelSize(R.dimen.qrcode_size);
        // The bitmap is stored before it is displayed, so the view and a later poster save in
        // ShareBitmapSource read the same image.
        ShareActivity.setQrBitmap(activity, CodeUtils.createImage(data.getUrl(), qrCodeSize, qrCodeSize, logoBitmap));
        ShareActivity.getQrCodeView(activity).setImageBitmap(ShareActivity.getQrBitmap(activity));
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        // A failure only logs; the views keep their previous text and no QR code is built.
        Log.e("mamz", "onFailure: ");
    }
}
