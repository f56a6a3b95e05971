/*
 * Gson response holding one nextExam string, the JSON key that Baby maps to doingExam.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;

public class ExamResult extends BaseModel {
    public String nextExam;
}
