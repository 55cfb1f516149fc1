package com.torvavan.chezhen.bean.insurance;

/**
 * One city of an insurance area: its name and its area code (city).
 */
public class AreaAgreementAreasCity {

    /**
     * Holds the area code, not the name; show cityName.
     */
    private String city;
    private String cityName;

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }
}
