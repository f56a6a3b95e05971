/*
 * Three strings, one for each report tier: professional, advanced and standard.
 */
package com.app.hope.model;

public class ReportDemo {

    public String professional;
    public String advanced;
    public String standard;
}
