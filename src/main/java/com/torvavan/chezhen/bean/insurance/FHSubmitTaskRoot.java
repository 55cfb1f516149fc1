/*
 * Reply envelope: int status, message, and FHSubmitTaskContent giving the id of the task the
 * submitted quote belongs to.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * Answer of fanhua/submitQuote.
 */
public class FHSubmitTaskRoot {

    private int status;
    private String msg;
    private FHSubmitTaskContent content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public FHSubmitTaskContent getContent() {
        return content;
    }
}
