/*
 * Gson-mapped user profile. bean and stone arrive as strings, while exp and parentExam are ints,
 * and the childrens JSON array fills babyList with Baby objects.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User extends BaseModel {

    public String level;
    public String bean;
    public String stone;
    public int exp;
    //是否可测家长量表
    public int parentExam;
    @SerializedName("account_remain")
    public String accountRemain;
    @SerializedName("invite_code")
    public String inviteCode;
    @SerializedName("childrens")
    public List<Baby> babyList;

    public String email;
    public String mobile;
}
