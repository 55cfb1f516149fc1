/*
 * One cover kind: code and name, insured amount and premium as doubles that read 0.0 when never
 * filled, and the no-deductible mark held as a string rather than a boolean.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * One commercial insurance kind of a quote.
 */
public class FHInquiryDetailRiskKinds {

    private String riskCode;
    private String riskName;
    private double amount;
    private double premium;
    private String notDeductible;

    public String getRiskCode() {
        return riskCode;
    }

    public String getRiskName() {
        return riskName;
    }

    public double getAmount() {
        return amount;
    }

    public double getPremium() {
        return premium;
    }

    public String getNotDeductible() {
        return notDeductible;
    }
}
