/*
 * Holds one locally saved navigation trip: its start time, start and end places, duration and
 * distance as strings, the end coordinates as doubles, and an address. Each field is set and read
 * through plain accessors.
 */
package com.torvavan.chezhen.bean;

/**
 * 本地保存的一次导航行程（Historycar 表的一行）
 */
public class HistoryCarBean {
    private String startTime;
    private String startPoi;
    private String endPoi;
    private String time;
    /**
     * time and distance are stored as given text; no unit conversion happens in this class.
     */
    private String distance;
    /**
     * The end coordinates are primitives that default to 0.0, so an unset end point reads as
     * latitude 0, longitude 0 rather than as missing.
     */
    private double endLat;
    private double endLon;
    /**
     * The accessors keep the spelling "adress", so any name-based mapping of this field has to use
     * that spelling.
     */
    private String adress;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartPoi() {
        return startPoi;
    }

    public void setStartPoi(String startPoi) {
        this.startPoi = startPoi;
    }

    public String getEndPoi() {
        return endPoi;
    }

    public void setEndPoi(String endPoi) {
        this.endPoi = endPoi;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }
}
