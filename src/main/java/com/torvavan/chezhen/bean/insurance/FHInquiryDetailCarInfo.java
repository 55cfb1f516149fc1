/*
 * Plate, model name, VIN, engine number and first registration date of the quoted car, all held as
 * strings with no parsing, so the date stays in whatever format the reply uses.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * The car of a quote.
 */
public class FHInquiryDetailCarInfo {

    private String carLicenseNo;
    private String vehicleName;
    private String vinCode;
    private String engineNo;
    private String registDate;

    public String getCarLicenseNo() {
        return carLicenseNo;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVinCode() {
        return vinCode;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getRegistDate() {
        return registDate;
    }
}
