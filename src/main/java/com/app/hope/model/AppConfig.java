/*
 * Gson-mapped app settings: payment price tiers, report demo entries from report_demo, and an int
 * total read from total_report.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class AppConfig extends BaseModel {

    public Payment payment;
    @SerializedName("report_demo")
    public ReportDemo reportDemo;
    @SerializedName("total_report")
    public int totalReport;

}
