package com.torvavan.chezhen.bean.insurance;

import java.util.List;

/**
 * The commercial insurance of a quote: its kinds and the no-deductible premium.
 */
public class FHInquiryDetailBizInsureInfo {

    /**
     * Kept as text; parse it before any date arithmetic.
     */
    private String startDate;
    private String policyNo;
    /**
     * A double; round it when shown, since most decimal fractions are held only approximately.
     */
    private double ncfPremium;
    private List<FHInquiryDetailRiskKinds> riskKinds;

    public String getStartDate() {
        return startDate;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public double getNcfPremium() {
        return ncfPremium;
    }

    public List<FHInquiryDetailRiskKinds> getRiskKinds() {
        return riskKinds;
    }
}
