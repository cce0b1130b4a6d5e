/*
 * Observer for a send-gift request made from GiftDialog. On success it shows a toast, writes the
 * coin balance from the response into the dialog's balance view and calls the dialog's onGiftSent;
 * failures are only logged.
 */
package voip.handlers;

import android.content.Context;
import android.util.Log;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;
import com.zq.huolient.beans.SendGiftBean;

public class GiftSendSubscriber extends ProgressObserver<SendGiftBean> {
    public final GiftDialog owner;
    public GiftSendSubscriber(GiftDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(SendGiftBean sendGiftBean) {
        ToastUtil.show("礼物发送成功");
        GiftDialog.getBalanceView(owner).setText(sendGiftBean.getHuo_bi());
        owner.onGiftSent();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz","onError: e:"+e+" msg:"+msg);
    }

}
