/*
 * Plain holder for one salt string; it does not extend BaseModel.
 */
package com.app.hope.model;

public class Salt  {

    public String salt;
}
