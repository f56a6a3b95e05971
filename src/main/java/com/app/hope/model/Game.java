/*
 * Gson model adding one resources string to whatever BaseModel declares.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;

public class Game extends BaseModel {
    public String resources;
}
