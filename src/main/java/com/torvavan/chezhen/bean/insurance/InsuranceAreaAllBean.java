/*
 * Reply envelope: int status, message, and InsuranceAreaContent holding the insurance areas;
 * status reads 0 when never filled.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * Answer of fanhua/getAgreementAreas.
 */
public class InsuranceAreaAllBean {

    private int status;
    private String msg;
    private InsuranceAreaContent content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public InsuranceAreaContent getContent() {
        return content;
    }
}
