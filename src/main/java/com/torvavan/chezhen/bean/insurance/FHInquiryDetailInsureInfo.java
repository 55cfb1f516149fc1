/*
 * Groups the three parts of a quote's cover: compulsory (efc), commercial (biz) with its kinds,
 * and vehicle tax; each getter returns null for a part never filled.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * The cover of a quote: compulsory, commercial and vehicle tax.
 */
public class FHInquiryDetailInsureInfo {

    private FHInquiryDetailEfcInsureInfo efcInsureInfo;
    private FHInquiryDetailBizInsureInfo bizInsureInfo;
    private FHInquiryDetailTaxInsureInfo taxInsureInfo;

    public FHInquiryDetailEfcInsureInfo getEfcInsureInfo() {
        return efcInsureInfo;
    }

    public FHInquiryDetailBizInsureInfo getBizInsureInfo() {
        return bizInsureInfo;
    }

    public FHInquiryDetailTaxInsureInfo getTaxInsureInfo() {
        return taxInsureInfo;
    }
}
