package com.pelvolio.sdk.core.response;

/**
 * Envelope of every radio API answer: errcode 0 means success, errmsg explains a failure.
 */
public class BaseResponse<T> {

    /**
     * 0 means success. Read the result of a subclass only after checking this.
     */
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
