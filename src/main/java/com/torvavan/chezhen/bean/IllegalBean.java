/*
 * Describes a city with its id, name and province id. engineLength, frameLength and isenable have
 * setters only, so this class can store those three values but not give them back.
 */
package com.torvavan.chezhen.bean;

/**
 * A city of the city picker with the engine and frame number lengths its violation lookup needs.
 */
public class IllegalBean {

    private String cityId;
    private String cityName;
    /**
     * The lengths are strings, so a caller must parse them before any numeric comparison with an
     * entered number's length.
     */
    private String engineLength;
    private String frameLength;
    private String isenable;
    private String provinceId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEngineLength(String engineLength) {
        this.engineLength = engineLength;
    }

    public void setFrameLength(String frameLength) {
        this.frameLength = frameLength;
    }

    public void setIsenable(String isenable) {
        this.isenable = isenable;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
