/*
 * Wraps the professional tier's PayPdf, read from the pdf key.
 */
package com.app.hope.model;

import com.google.gson.annotations.SerializedName;

public class PayProfessional {

    @SerializedName("pdf")
    public PayPdf pdf;
}
