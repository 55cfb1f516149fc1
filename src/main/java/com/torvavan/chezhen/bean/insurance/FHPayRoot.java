/*
 * Reply envelope: int status, message, and FHPayContent, whose payUrl is the insurer's pay page
 * for the task.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * Answer of fanhua/pay.
 */
public class FHPayRoot {

    private int status;
    private String msg;
    private FHPayContent content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public FHPayContent getContent() {
        return content;
    }
}
