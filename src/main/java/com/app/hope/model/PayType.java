/*
 * Groups three payment plans, read from the JSON keys plan_a, plan_b and plan_c.
 */
package com.app.hope.model;

import com.google.gson.annotations.SerializedName;

public class PayType {

    @SerializedName("plan_a")
    public PlanA planA;
    @SerializedName("plan_b")
    public PlanB planB;
    @SerializedName("plan_c")
    public PlanC planC;

}
