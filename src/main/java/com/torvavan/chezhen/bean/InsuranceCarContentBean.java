package com.torvavan.chezhen.bean;

/**
 * One of the user's cars in app/insurance/findCars: its plate and how many insurance orders it has.
 */
public class InsuranceCarContentBean {

    private String carNo;
    /**
     * An int defaults to 0, so a car whose count is never set reads as having no orders.
     */
    private int count;

    public String getCarNo() {
        return carNo;
    }

    public int getCount() {
        return count;
    }
}
