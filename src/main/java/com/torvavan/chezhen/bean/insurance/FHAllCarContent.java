package com.torvavan.chezhen.bean.insurance;

/**
 * One quoted car: its plate.
 */
public class FHAllCarContent {

    /**
     * The plate is the only field kept per car.
     */
    private String carNo;

    public String getCarNo() {
        return carNo;
    }
}
