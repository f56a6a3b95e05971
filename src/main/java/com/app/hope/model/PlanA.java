/*
 * One plan with three int amounts: money, stone and bean.
 */
package com.app.hope.model;

public class PlanA {

    public int money;
    public int stone;
    public int bean;
}
