/*
 * Reply envelope: int status, message, and the FHInquiryDetailContent holding one quote or order
 * with its cover, car and persons.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * Answer of fanhua/queryQuoteInfo.
 */
public class FHInquiryDetailAllBean {

    private int status;
    private String msg;
    private FHInquiryDetailContent content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public FHInquiryDetailContent getContent() {
        return content;
    }
}
