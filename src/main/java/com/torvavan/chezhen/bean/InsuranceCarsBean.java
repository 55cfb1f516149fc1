package com.torvavan.chezhen.bean;

import java.util.List;

/**
 * Answer of app/insurance/findCars: the user's cars with their order counts.
 */
public class InsuranceCarsBean {

    private int status;
    private String msg;
    /**
     * content stays null unless set; check status and null before iterating.
     */
    private List<InsuranceCarContentBean> content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<InsuranceCarContentBean> getContent() {
        return content;
    }
}
