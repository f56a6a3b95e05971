/*
 * Plain holder of five strings that Gson matches by field name, since no key is renamed.
 */
package com.app.hope.model;

public class WxResult {


    public String timestamp;
    public String sign;
    public String noncestr;
    public String prepayid;//订单记录id
    public String partnerid;
}
