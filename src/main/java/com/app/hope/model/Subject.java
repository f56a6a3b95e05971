/*
 * Gson-mapped item made only of strings; the cf1_name key is read into cfName, and the other
 * fields keep their own names.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class Subject extends BaseModel {

    public String tid;
    public String type;
    public String pic;
    public String voi;
    @SerializedName("cf1_name")
    public String cfName;
    public String dis;
    public String setting;
    public String con;
}
