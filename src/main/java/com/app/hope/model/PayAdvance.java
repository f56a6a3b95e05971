/*
 * Wraps one PayPdf price entry read from the JSON key pdf.
 */
package com.app.hope.model;

import com.google.gson.annotations.SerializedName;

public class PayAdvance {

    @SerializedName("pdf")
    public PayPdf pdf;

}
