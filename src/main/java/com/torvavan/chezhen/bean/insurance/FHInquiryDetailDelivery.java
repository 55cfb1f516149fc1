/*
 * Recipient name and phone, the full address in one string, and the courier company and tracking
 * number of the policy delivery, all plain strings.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * Where the policy of a quote is sent.
 */
public class FHInquiryDetailDelivery {

    private String name;
    private String phone;
    private String allAddress;
    private String expressCompanyName;
    private String expressNo;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAllAddress() {
        return allAddress;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public String getExpressNo() {
        return expressNo;
    }
}
