/*
 * Stand-in for the WeChat SDK's PayReq: the signed order fields PayFragment2 fills from the
 * backend's order/pay answer. The WeChat pay stand-in never pays (see WXAPIFactory).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
