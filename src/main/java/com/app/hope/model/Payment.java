/*
 * Gson-mapped price tiers: each of the standard, advanced and professional keys holds a wrapper
 * whose pdf entry carries the price.
 */
package com.app.hope.model;

import com.google.gson.annotations.SerializedName;

public class Payment {

    //standard
    @SerializedName("standard")
    public PayStandard standard;
    //advanced
    @SerializedName("advanced")
    public PayAdvance advance;
    //professional
    @SerializedName("professional")
    public PayProfessional payProfessional;
}
