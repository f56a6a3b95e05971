/*
 * One plan with an int money amount and an int stone value.
 */
package com.app.hope.model;

public class PlanB {

    //实际所需金额
    public int money;
    public int stone;
}
