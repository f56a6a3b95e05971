/*
 * Gson-mapped order record. Every field is a string, money, stone and bean included, so callers
 * must parse them before doing arithmetic.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class OrderList extends BaseModel {

    @SerializedName("create_time")
    public String createTime;
    @SerializedName("order_confirm_time")
    public String orderConfirmTime;
    public String money;
    public String stone;
    public String bean;
    @SerializedName("order_number")
    public String orderNumber;
    @SerializedName("product_name")
    public String productName;

}
