// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelbase.BaseReq: the base type of the
// requests IWXAPI.sendReq takes. Part of a billing stand-in (see WXAPIFactory).
package com.tencent.mm.opensdk.modelbase;

/**
 * Empty, unlike the SDK's BaseReq, which carries transaction and openId and declares getType and
 * checkArgs.
 */
public abstract class BaseReq {
}
