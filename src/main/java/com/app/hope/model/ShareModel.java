/*
 * Envelope holding one ShareContent under the JSON key data.
 */
package com.app.hope.model;

import com.google.gson.annotations.SerializedName;

public class ShareModel {

    @SerializedName("data")
    public ShareContent data;
}
