/*
 * Plain holder of five strings with no Gson annotations, so the JSON keys must match the field
 * names exactly.
 */
package com.app.hope.model;

public class SysMsg {

    public String title;
    public String content;
    public String sendavatar;
    public String thumb;
    public String time;
}
