package com.torvavan.chezhen.bean;

/**
 * One car of the annual inspection reminder (read with Gson): id, plate and next inspection date.
 */
public class CarReqContent {

    private String id;
    private String carNo;
    private String nextCheckDate;

    public String getId() {
        return id;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getNextCheckDate() {
        return nextCheckDate;
    }
}
