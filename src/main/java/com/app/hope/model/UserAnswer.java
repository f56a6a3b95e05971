/*
 * Pairs a tid with a val; the only constructor takes both strings.
 */
package com.app.hope.model;

public class UserAnswer {

    public String tid;
    public String val;

    public UserAnswer(String tid, String val) {
        this.tid = tid;
        this.val = val;
    }
}
