package com.torvavan.chezhen.bean.insurance;

import java.util.List;

/**
 * Answer of fanhua/queryHistory: the cars the user has asked quotes for.
 */
public class FHAllCarRoot {

    private int status;
    private String msg;
    /**
     * content stays null unless set; check status and null before listing cars.
     */
    private List<FHAllCarContent> content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<FHAllCarContent> getContent() {
        return content;
    }
}
