package com.torvavan.chezhen.bean;

import java.util.List;

/**
 * Answer of app/insurance/findOrders: the insurance orders of one car.
 */
public class InsuranceCarsOrderBean {

    private int status;
    private String msg;
    /**
     * content stays null unless set; check status and null before iterating.
     */
    private List<InsuranceCarOrderContentBean> content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<InsuranceCarOrderContentBean> getContent() {
        return content;
    }
}
