/*
 * Holds one car's identifiers and names as plain strings, set and read through matching getters
 * and setters with no checks, so any field is null until it is set.
 */
package com.torvavan.chezhen.bean;

/**
 * One of the user's cars in the car management list.
 */
public class AllCarBean {

    /**
     * The id is kept as a string, so it is compared and passed on as text, not as a number.
     */
    private String id;
    private String plate;
    private String vehicleName;
    /**
     * engineNo and frameNo are stored exactly as given; nothing here trims them or checks their
     * length.
     */
    private String engineNo;
    private String frameNo;
    private String licenseType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }
}
