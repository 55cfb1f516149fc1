/*
 * Reply envelope: int status, message, and FHQueryQuoteResultContent carrying the quote list;
 * content is null if never filled.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * Answer of fanhua/queryQuoteResult.
 */
public class FHQueryQuoteResultRoot {

    private int status;
    private String msg;
    private FHQueryQuoteResultContent content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public FHQueryQuoteResultContent getContent() {
        return content;
    }
}
