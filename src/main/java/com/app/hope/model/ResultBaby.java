/*
 * Response that pairs a Baby from the children key with an int result.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;

public class ResultBaby extends BaseModel {

    public Baby children;
    public int result;
}
