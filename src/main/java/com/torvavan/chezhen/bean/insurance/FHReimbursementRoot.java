/*
 * Reply envelope: int status, an outer message, and FHReimbursementContent carrying the insurer's
 * own refund message apart from the outer one.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * Answer of fanhua/reimbursement.
 */
public class FHReimbursementRoot {

    private int status;
    private String msg;
    private FHReimbursementContent content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public FHReimbursementContent getContent() {
        return content;
    }
}
