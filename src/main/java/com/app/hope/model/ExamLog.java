package com.app.hope.model;

/**
 * ExamLog has no fields, so Gson reads each entry as an empty object.
 */
public class ExamLog {

}
