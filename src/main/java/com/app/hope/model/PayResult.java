/*
 * Declares no fields of its own; Gson fills only what BaseModel declares.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;

public class PayResult extends BaseModel{

}
