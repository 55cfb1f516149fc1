package com.torvavan.chezhen.others.bean;

/**
 * Envelope of the server's JSON replies: status 1 means success, msg explains a failure and
 * content carries the data.
 */
public class HttpResultBase<T> {

    protected int status;
    protected String msg;
    protected T content;

    public HttpResultBase() {
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getContent() {
        return content;
    }

    /**
     * Any other status counts as a failure, including 0, which an int field keeps when the reply
     * has no status.
     */
    public boolean isSuccess() {
        return status == 1;
    }
}
