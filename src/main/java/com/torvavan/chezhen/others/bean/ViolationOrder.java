/*
 * Extends Order with the fields of a violation-handling order: owner, car, contact data, the
 * included ViolationDetail records from the "rs" key, and a set of money amounts. calcAmounts can
 * replace seven of those amounts with sums taken from the detail records. The totals therefore
 * come either from the server JSON or from the details, depending on whether it is called and
 * whether the list is empty.
 */
package com.torvavan.chezhen.others.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViolationOrder extends Order {

    public class DetailResult extends HttpResultBase<ViolationOrder> {
    }

    @SerializedName("agencyFee")
    float fee; //服务费
    /**
     * Uses the same dual key as ViolationDetail.fine, so either "fineAmount" or "faKuanJinHe" is
     * accepted on read.
     */
    @SerializedName(value = "fineAmount", alternate = "faKuanJinHe")
    float fine;
    /**
     * owner, car and name carry no annotation and are read from keys of the same names.
     */
    CarOwner owner;
    Car car;
    @SerializedName("carNumber")
    String carNo;
    String name;
    @SerializedName("tel")
    String phone;

    @SerializedName("fastFei")
    float fastFee; //加快处理费
    @SerializedName("daiBanFei")
    float daibanFee; //代办费
    @SerializedName("discount")
    float discountAmount; //优惠减免金额
    @SerializedName("expressFee")
    float expressFee; //快递费
    @SerializedName("overdueFine")
    float overdueFine; //滞纳金额
    @SerializedName("taxFei")
    float taxFee; //税金

    /**
     * Read from the key "rs"; this is the list that calcAmounts sums over.
     */
    @SerializedName("rs")
    List<ViolationDetail> violationDetails;

    public CarOwner getOwner() {
        return owner;
    }

    public void setOwner(CarOwner owner) {
        this.owner = owner;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public float getFine() {
        return fine;
    }

    public void setFine(float fine) {
        this.fine = fine;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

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

    public float getFastFee() {
        return fastFee;
    }

    public void setFastFee(float fastFee) {
        this.fastFee = fastFee;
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

    public float getOverdueFine() {
        return overdueFine;
    }

    public void setOverdueFine(float overdueFine) {
        this.overdueFine = overdueFine;
    }

    public float getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(float taxFee) {
        this.taxFee = taxFee;
    }

    public List<ViolationDetail> getViolationDetails() {
        return violationDetails;
    }

    public void setViolationDetails(List<ViolationDetail> violationDetails) {
        this.violationDetails = violationDetails;
    }

    /**
     * With a null or empty list every field keeps its current value. Otherwise the seven amounts
     * are zeroed first, so repeat calls do not double-count, and fee is never recomputed here.
     * Example: details with fine 100 and 50, one fast with fastFee 20 and one not fast with
     * fastFee 30, give fine 150 and fastFee 20.
     */
    public void calcAmounts() {
        if (violationDetails != null && !violationDetails.isEmpty()) {
            fine = 0;
            fastFee = 0;
            taxFee = 0;
            overdueFine = 0;
            daibanFee = 0;
            discountAmount = 0;
            expressFee = 0;
            for (ViolationDetail detail : violationDetails) {
                fine += detail.getFine();
                // fastFee counts only when the record's fast flag is set.
                if (detail.isFast()) {
                    fastFee += detail.getFastFee();
                }
                taxFee += detail.getTaxFee();
                overdueFine += detail.getOverdueFine();
                daibanFee += detail.getDaibanFee();
                discountAmount += detail.getDiscountAmount();
                expressFee += detail.getExpressFee();
            }
        }
    }

}
