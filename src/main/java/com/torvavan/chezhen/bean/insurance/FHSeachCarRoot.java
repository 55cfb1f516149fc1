/*
 * Reply envelope: int status, message, and FHSeachCarContent listing the matched car models with
 * their new-car prices as strings.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * Answer of fanhua/getCarModelInfos.
 */
public class FHSeachCarRoot {

    private int status;
    private String msg;
    private FHSeachCarContent content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public FHSeachCarContent getContent() {
        return content;
    }
}
