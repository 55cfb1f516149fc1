package com.torvavan.chezhen.bean;

/**
 * One insurance quote order of the user: its status ("0", "1" or "2") and quote number.
 */
public class BaoxianOrderInfo {

    private String status;
    private String quoteNo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuoteNo() {
        return quoteNo;
    }

    public void setQuoteNo(String quoteNo) {
        this.quoteNo = quoteNo;
    }
}
