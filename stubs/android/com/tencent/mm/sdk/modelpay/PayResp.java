/*
 * Stand-in for the WeChat SDK's PayResp: the answer to a PayReq, for the order's prepayId.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
}
