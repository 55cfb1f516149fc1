package com.torvavan.chezhen.bean.insurance;

/**
 * The car found for a new task: first registration day (yyyy-MM-dd) and model name.
 */
public class FHCreateTaskCarInfo {

    /**
     * yyyy-MM-dd text; parse it with exactly that pattern before any date arithmetic.
     */
    private String registDate;
    private String vehicleName;

    public String getRegistDate() {
        return registDate;
    }

    public String getVehicleName() {
        return vehicleName;
    }
}
