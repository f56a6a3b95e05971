/*
 * One plan holding only an int money amount.
 */
package com.app.hope.model;

public class PlanC {

    //实际所需金额
    public int money;
}
