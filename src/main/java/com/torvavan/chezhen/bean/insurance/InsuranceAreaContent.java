/*
 * Only the list of agreement areas as InsuranceAreaAgreementAreas entries, null if never filled.
 */
package com.torvavan.chezhen.bean.insurance;

import java.util.List;

/**
 * The insurance areas of fanhua/getAgreementAreas.
 */
public class InsuranceAreaContent {

    private List<InsuranceAreaAgreementAreas> agreementAreas;

    public List<InsuranceAreaAgreementAreas> getAgreementAreas() {
        return agreementAreas;
    }
}
