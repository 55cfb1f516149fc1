package com.torvavan.chezhen.bean.insurance;

/**
 * The vehicle tax of a quote.
 */
public class FHInquiryDetailTaxInsureInfo {

    /**
     * This is a string, not a boolean, so compare its text rather than its truth.
     */
    private String isPaymentTax;
    private double taxFee;

    public String getIsPaymentTax() {
        return isPaymentTax;
    }

    public double getTaxFee() {
        return taxFee;
    }
}
