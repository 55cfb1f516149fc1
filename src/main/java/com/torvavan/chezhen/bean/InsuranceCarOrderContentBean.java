package com.torvavan.chezhen.bean;

/**
 * One insurance order of a car: its number, insurer, amount and state (1 quoting, 2 awaiting payment,
 * 3 underwriting, 4 insuring, 5 delivering).
 */
public class InsuranceCarOrderContentBean {

    private String orderNo;
    /**
     * Round when shown, as a float cannot hold most decimal amounts exactly.
     */
    private float amount;
    private String providerName;
    /**
     * Values outside 1 to 5 match none of the listed states.
     */
    private int state;

    public String getOrderNo() {
        return orderNo;
    }

    public float getAmount() {
        return amount;
    }

    public String getProviderName() {
        return providerName;
    }

    public int getState() {
        return state;
    }
}
