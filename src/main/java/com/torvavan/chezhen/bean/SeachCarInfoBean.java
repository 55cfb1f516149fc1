/*
 * Holds one model search hit as strings: id, name, model year, gearbox, seats and price, each with
 * a plain getter and setter and no checks.
 */
package com.torvavan.chezhen.bean;

/**
 * One car model found by the model search.
 */
public class SeachCarInfoBean {

    private String vehicleId;
    private String vehicleName;
    /**
     * The model year, gearbox and seat count are display text; nothing here parses or validates
     * them.
     */
    private String yearStyle;
    private String gearbox;
    private String seat;
    /**
     * The price is a string, so sorting by it as text would put "9" after "10"; it must be parsed
     * before any numeric ordering.
     */
    private String price;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getYearStyle() {
        return yearStyle;
    }

    public void setYearStyle(String yearStyle) {
        this.yearStyle = yearStyle;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
