package com.pelvolio.sdk.vehicle;

/**
 * String keys selecting the ranking window: all time, day, week or month.
 */
public interface HotPlayType {

    String HOT_PLAY_TYPE_ALL = "all";
    String HOT_PLAY_TYPE_DAY = "day";
    String HOT_PLAY_TYPE_WEEK = "week";
    String HOT_PLAY_TYPE_MONTH = "month";
}
