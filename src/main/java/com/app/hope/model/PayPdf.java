/*
 * Holds an int money amount and the plan choices from pay_type.
 */
package com.app.hope.model;

import com.google.gson.annotations.SerializedName;

public class PayPdf {

    public int money;
    @SerializedName("pay_type")
    public PayType payType;
}
