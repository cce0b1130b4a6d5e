// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.openapi.WXAPIFactory (billing stand-in).
// It always answers unpaid: sendReq returns true, and in place of the WeChat app and the app's pay
// entry screen the answer errCode -2 (the user cancelled, nothing paid) is reported afterwards on
// the main thread to the app's pay result hub, app.pay.PayResultManager.onWechatPayResult. Only a
// test's own call to setNextResultForTest can make the next answer another errCode (e.g. 0, paid);
// that answer is used once.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import app.pay.PayResultManager;

public class WXAPIFactory {

    private static Integer nextErrCode;

    /** For tests only: the errCode the answer to the next sendReq carries. */
    public static synchronized void setNextResultForTest(int errCode) {
        nextErrCode = errCode;
    }

    private static synchronized int takeErrCode() {
        int errCode = nextErrCode == null ? -2 : nextErrCode;
        nextErrCode = null;
        return errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // The app id is ignored here, whereas the SDK's factory binds the returned api to it.
        return new StandInApi(context.getApplicationContext());
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true and nothing is registered, whereas the SDK registers the app id with
            // WeChat.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            final int errCode = takeErrCode();
            new Handler(Looper.getMainLooper()).post(
                    () -> PayResultManager.getInstance(context).onWechatPayResult(errCode));
            return true;
        }
    }
}
