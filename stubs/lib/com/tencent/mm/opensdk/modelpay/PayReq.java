// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelpay.PayReq: the payment request
// built from the server's order. Part of a billing stand-in (see WXAPIFactory).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
