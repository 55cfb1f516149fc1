/*
 * Reply envelope: int status and message, wrapping FHGetProvidersContent, whose providers list
 * holds the insurers of the area.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * Answer of fanhua/getProviders.
 */
public class FHGetProvidersRoot {

    private int status;
    private String msg;
    private FHGetProvidersContent content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public FHGetProvidersContent getContent() {
        return content;
    }
}
