/*
 * Stand-in for the WeChat SDK's BaseResp: the answer IWXAPI.handleIntent hands to
 * IWXAPIEventHandler.onResp. errCode 0 = done, -2 = cancelled by the user, other = failed.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
