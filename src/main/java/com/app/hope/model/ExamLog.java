package com.app.hope.model;

/**
 * ExamLog has no fields, so Gson reads each entry as an empty object. It is Serializable so that
 * Baby can write its list of them into a Parcel.
 */
public class ExamLog implements java.io.Serializable {

}
