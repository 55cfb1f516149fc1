package com.torvavan.chezhen.others.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bound car as the server lists it: its id and its plate number. Base of InsuranceInfo and
 * ViolationInfo, which add their own query state. Two cars are equal when both id and plate match,
 * so a copy that went through an Intent still finds its row.
 */
public class Car implements Serializable {

    /**
     * The id is read from either "id" or "carId".
     */
    @SerializedName(value = "id", alternate = "carId")
    String carId;
    /**
     * The plate number, e.g. "粤B12345"; the server sends it as "plate" or as "carNo".
     */
    @SerializedName(value = "plate", alternate = "carNo")
    String plate;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    /**
     * This is the same field as plate, under the carNo name.
     */
    public String getCarNo() {
        return plate;
    }

    public void setCarNo(String carNo) {
        this.plate = carNo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Car)) {
            return false;
        }
        Car car = (Car) obj;
        // Both fields are compared null-safely, so two cars with null id and null plate are equal.
        return same(carId, car.carId) && same(plate, car.plate);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields as equals, so equal cars give equal hashes.
        // When both fields are null the hash is 0.
        int hash = carId == null ? 0 : carId.hashCode();
        return 31 * hash + (plate == null ? 0 : plate.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
