/*
 * Read-only trip fields. The times and distance stay text that callers must parse, and either
 * address object may be null when the source lacks it.
 */
package com.torvavan.chezhen.bean.BDMap;

/**
 * 一次行车轨迹：起止时间为毫秒时间戳，away 为里程（米）
 */
public class BDLocusContent {
    private String travelId;
    /**
     * The start and end times are millisecond counts held as strings, so Long parsing is needed
     * before any date formatting.
     */
    private String startTime;
    private String endTime;
    private String away;
    private BDLocusAddress startAddress;
    private BDLocusAddress endAddress;

    public String getTravelId() {
        return travelId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAway() {
        return away;
    }

    public BDLocusAddress getStartAddress() {
        return startAddress;
    }

    public BDLocusAddress getEndAddress() {
        return endAddress;
    }
}
