/*
 * Describes one trip with its times and points as strings and its distance as an int, filled field
 * by field through setters that do no checks.
 */
package com.torvavan.chezhen.bean;

/**
 * 一次行车轨迹（服务器 queryGPSTrips 的一项）
 */
public class CarHistoryInfo {
    private String startTime;
    private String endTime;
    private String startPoint;
    private String endPoint;
    /**
     * The distance is an int here, unlike the string distance of BDLocusContent, so a fractional
     * value cannot be stored.
     */
    private int away;
    /**
     * The trip id is kept as text and passed on unchanged; it defaults to null when never set.
     */
    private String travelId;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public int getAway() {
        return away;
    }

    public void setAway(int away) {
        this.away = away;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }
}
