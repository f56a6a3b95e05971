/*
 * Gson model that reads access_token into token, alongside a uid string.
 */
package com.app.hope.model;

import com.app.hope.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class Token extends BaseModel {

    @SerializedName("access_token")
    public String token;
    public String uid;
}
