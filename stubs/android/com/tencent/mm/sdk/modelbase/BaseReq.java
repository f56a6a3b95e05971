/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk, old package names): a request handed
 * to IWXAPI.sendReq. The WeChat pay stand-in never pays (see WXAPIFactory).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
