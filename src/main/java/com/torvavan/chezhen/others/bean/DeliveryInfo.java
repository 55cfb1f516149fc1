package com.torvavan.chezhen.others.bean;

import java.io.Serializable;

/**
 * Where the policy is posted: the receiver's name, phone and address, plus the courier's number
 * and company once it has been sent.
 */
public class DeliveryInfo implements Serializable {

    String name;
    String phone;
    String address;
    /**
     * These two fields have only getters. This class reads them but never sets them.
     */
    String expressNo;
    String expressCompany;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }
}
