/*
 * Start date and policy number of the compulsory cover as strings, and its premium as a double
 * that reads 0.0 when never filled.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * The compulsory insurance of a quote.
 */
public class FHInquiryDetailEfcInsureInfo {

    private String startDate;
    private String policyNo;
    private double premium;

    public String getStartDate() {
        return startDate;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public double getPremium() {
        return premium;
    }
}
