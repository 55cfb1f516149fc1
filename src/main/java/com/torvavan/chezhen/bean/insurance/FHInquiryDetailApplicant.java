/*
 * Name, id-card type, id-card number and phone of the applicant; the owner, insured and claimant
 * beans use the same four fields.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * The applicant of a quote.
 */
public class FHInquiryDetailApplicant {

    private String name;
    private String idcardType;
    private String idcardNo;
    private String phone;

    public String getName() {
        return name;
    }

    public String getIdcardType() {
        return idcardType;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public String getPhone() {
        return phone;
    }
}
