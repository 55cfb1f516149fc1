/*
 * Holds one violation record as read from server JSON by Gson. Each annotated field is bound to a
 * server key, and unannotated fields such as fast and car use their own names as keys. The nested
 * ListResult carries a list of these records plus an integer state. ViolationOrder.calcAmounts
 * reads the money fields of every record in its list to rebuild order totals, and it adds fastFee
 * only for records whose fast flag is true.
 */
package com.torvavan.chezhen.others.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ViolationDetail implements Serializable {

    /**
     * Inner wrapper for a list response, filled from the "weizhangList" key; it passes its own
     * type as the type argument of HttpResultBase.
     */
    public class ListResult extends HttpResultBase<ListResult> {

        @SerializedName("weizhangList")
        List<ViolationDetail> list;
        /**
         * It has no annotation, so the default field naming used by GsonUtils.create reads it from
         * the key "state".
         */
        int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<ViolationDetail> getList() {
            return list;
        }

        public void setList(List<ViolationDetail> list) {
            this.list = list;
        }
    }

    @SerializedName("recordId")
    String id;
    /**
     * Kept as the raw string the server sends; nothing here parses it into a date.
     */
    @SerializedName("occuredTime")
    String time; //违章时间
    @SerializedName("violationCity")
    String city; //违章城市
    @SerializedName("occuredPlace")
    String place; //违章地点
    @SerializedName("violationName")
    String details; //违章行为
    /**
     * Whole points per record; ViolationOrder.calcAmounts sums only the money fields, not these.
     */
    @SerializedName("deductPoint")
    int points; //扣分数
    /**
     * Gson accepts either "fineAmount" or "faKuanJinHe" when reading, and writes "fineAmount" when
     * serializing.
     */
    @SerializedName(value = "fineAmount", alternate = "faKuanJinHe")
    float fine; //罚款金额
    @SerializedName("overdueFine")
    float overdueFine; //滞纳金
    @SerializedName("daiBanFei")
    float daibanFee; //代办费
    @SerializedName("discount")
    float discountAmount; //优惠减免金额
    @SerializedName("expressFee")
    float expressFee; //快递费
    @SerializedName("fastFei")
    float fastFee; //加快处理费
    /**
     * Unlike the other money fields, this one is not added into order totals by
     * ViolationOrder.calcAmounts.
     */
    @SerializedName("agencyFee")
    float fee; //服务费
    @SerializedName("taxFei")
    float taxFee; //税金
    /**
     * Read from the key "fast". It decides whether fastFee counts in ViolationOrder.calcAmounts,
     * so a record with fastFee 20 and fast false adds 0.
     */
    boolean fast; //是否加快处理

    @SerializedName("nopass")
    boolean noPass;

    Car car;

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public float getFine() {
        return fine;
    }

    public void setFine(float fine) {
        this.fine = fine;
    }

    public float getOverdueFine() {
        return overdueFine;
    }

    public void setOverdueFine(float overdueFine) {
        this.overdueFine = overdueFine;
    }

    public float getDaibanFee() {
        return daibanFee;
    }

    public void setDaibanFee(float daibanFee) {
        this.daibanFee = daibanFee;
    }

    public float getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public float getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(float expressFee) {
        this.expressFee = expressFee;
    }

    public float getFastFee() {
        return fastFee;
    }

    public void setFastFee(float fastFee) {
        this.fastFee = fastFee;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public float getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(float taxFee) {
        this.taxFee = taxFee;
    }

    public boolean isFast() {
        return fast;
    }

    public void setFast(boolean fast) {
        this.fast = fast;
    }

    public boolean isNoPass() {
        return noPass;
    }

    public void setNoPass(boolean noPass) {
        this.noPass = noPass;
    }

}
