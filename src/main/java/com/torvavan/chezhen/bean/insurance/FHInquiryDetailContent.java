/*
 * One quote or order as the detail reply gives it: an int state code and a paid flag, the total
 * amount as a double, the insurer's name, the insure area code and a state description, plus
 * nested beans for the cover, the car, the owner, the applicant, the insured, the claimant and the
 * delivery.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * A quote or order: state, price, insurer, cover, car and persons.
 */
public class FHInquiryDetailContent {

    /**
     * A numeric state code; the quote list bean points to FHInsUtils.changeCode2Status for turning
     * such codes into a status.
     */
    private int state;
    private boolean isPayed;
    /**
     * A double here, while the quote list keeps its amount as a string; it reads 0.0 when never
     * filled.
     */
    private double amount;
    private String prvName;
    private String insureAreaCode;
    private String taskStateDescription;
    /**
     * Nests the compulsory, commercial and tax parts, any of which may be null on its own if the
     * reply left it out.
     */
    private FHInquiryDetailInsureInfo insureInfo;
    private FHInquiryDetailCarInfo carInfo;
    private FHInquiryDetailCarOwner carOwner;
    private FHInquiryDetailApplicant applicant;
    private FHInquiryDetailInsured insured;
    private FHInquiryDetailBeneficiary beneficiary;
    private FHInquiryDetailDelivery delivery;

    public int getState() {
        return state;
    }

    public boolean isPayed() {
        return isPayed;
    }

    public double getAmount() {
        return amount;
    }

    public String getPrvName() {
        return prvName;
    }

    public String getInsureAreaCode() {
        return insureAreaCode;
    }

    public String getTaskStateDescription() {
        return taskStateDescription;
    }

    public FHInquiryDetailInsureInfo getInsureInfo() {
        return insureInfo;
    }

    public FHInquiryDetailCarInfo getCarInfo() {
        return carInfo;
    }

    public FHInquiryDetailCarOwner getCarOwner() {
        return carOwner;
    }

    public FHInquiryDetailApplicant getApplicant() {
        return applicant;
    }

    public FHInquiryDetailInsured getInsured() {
        return insured;
    }

    public FHInquiryDetailBeneficiary getBeneficiary() {
        return beneficiary;
    }

    public FHInquiryDetailDelivery getDelivery() {
        return delivery;
    }
}
