// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.openapi.IWXAPI. Part of a billing
// stand-in (see WXAPIFactory): payments always end unpaid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
