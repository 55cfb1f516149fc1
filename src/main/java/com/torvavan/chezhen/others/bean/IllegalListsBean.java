/*
 * Holds one record made of contact and vehicle fields, fee totals, a state and a list rs of
 * IllegalInfoBean entries. Every accessor only reads or writes its own field, so nothing keeps the
 * totals consistent with the entries in rs.
 */
package com.torvavan.chezhen.others.bean;

import java.util.List;

public class IllegalListsBean {

    private String id;
    private String orderNumber;
    private String carNumber;
    private String name;
    private String tel;
    private String address;
    /**
     * No length or format check is made on this value or on frameSnLast6.
     */
    private String enginSnLast6;
    private String frameSnLast6;
    private String carType;
    private String files;
    /**
     * fastFei is an int, while agencyFee, allFee and fineAmount are Strings, so callers must parse
     * those three before doing arithmetic.
     */
    private int fastFei;
    /**
     * No constants are defined for state here; it reads 0 until set.
     */
    private int state;
    /**
     * Defaults to false, and its getter is getPay rather than an is-prefixed one.
     */
    private boolean pay;
    private String agencyFee;
    private String allFee;
    private String fineAmount;
    private String msg;
    /**
     * Null until setRs is called, so callers must check before iterating.
     */
    private List<IllegalInfoBean> rs;

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
    public String getCarNumber() {
        return carNumber;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getTel() {
        return tel;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }

    public void setEnginSnLast6(String enginSnLast6) {
        this.enginSnLast6 = enginSnLast6;
    }
    public String getEnginSnLast6() {
        return enginSnLast6;
    }

    public void setFrameSnLast6(String frameSnLast6) {
        this.frameSnLast6 = frameSnLast6;
    }
    public String getFrameSnLast6() {
        return frameSnLast6;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
    public String getCarType() {
        return carType;
    }

    public void setFastFei(int fastFei) {
        this.fastFei = fastFei;
    }
    public int getFastFei() {
        return fastFei;
    }

    public void setAllFee(String allFee) {
        this.allFee = allFee;
    }
    public String getAllFee() {
        return allFee;
    }

    public void setAgencyFee(String agencyFee) {
        this.agencyFee = agencyFee;
    }
    public String getAgencyFee() {
        return agencyFee;
    }

    public void setState(int state) {
        this.state = state;
    }
    public int getState() {
        return state;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }
    public boolean getPay() {
        return pay;
    }

    public void setFiles(String files) {
        this.files = files;
    }
    public String getFiles() {
        return files;
    }

    public void setFineAmount(String fineAmount) {
        this.fineAmount = fineAmount;
    }
    public String getFineAmount() {
        return fineAmount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getMsg() {
        return msg;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setRs(List<IllegalInfoBean> rs) {
        this.rs = rs;
    }
    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<IllegalInfoBean> getRs() {
        return rs;
    }

}
