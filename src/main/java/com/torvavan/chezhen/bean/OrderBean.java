/*
 * Holds one data plan's fields as set through plain accessors. Its natural order, used for example
 * by Collections.sort, compares plans by parsed size first and then by price.
 */
package com.torvavan.chezhen.bean;

/**
 * One mobile-data plan of the device's SIM: its size in MB, period (payType MONTH_PAY, YEARHALF_PAY,
 * YEAR_PAY) and price in yuan. Plans sort by size, then price.
 */
public class OrderBean implements Comparable<OrderBean> {

    /**
     * The size is kept as text but must hold a number, because compareTo parses it with
     * Float.parseFloat.
     */
    private String dataMegabyte;
    private String memo;
    /**
     * The price is a float, so compareTo can compare it directly without parsing.
     */
    private float payAmount;
    private String payType;
    private String name;
    private float originalPrice;
    private String planCode;

    public String getDataMegabyte() {
        return dataMegabyte;
    }

    public void setDataMegabyte(String dataMegabyte) {
        this.dataMegabyte = dataMegabyte;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    /**
     * Orders plans by size and breaks ties by price. A null size makes parseFloat throw
     * NullPointerException, and a non-numeric size makes it throw NumberFormatException, either of
     * which aborts a sort.
     */
    @Override
    public int compareTo(OrderBean another) {
        // Example: "1024" against "500" gives a positive result at once. "500" at 30.0 against
        // "500" at 25.0 ties on size, so the prices decide and the result is positive.
        int bySize = Float.compare(Float.parseFloat(dataMegabyte), Float.parseFloat(another.dataMegabyte));
        return bySize != 0 ? bySize : Float.compare(payAmount, another.payAmount);
    }
}
