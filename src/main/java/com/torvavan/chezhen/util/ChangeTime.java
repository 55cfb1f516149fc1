package com.torvavan.chezhen.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates and millisecond timestamps.
 */
public class ChangeTime {

    /**
     * The date in the given pattern.
     */
    public static String getTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * A millisecond timestamp given as text (as the server sends createTime), in the given
     * pattern. Null gives "" and text that is not a number is returned unchanged.
     */
    public static String showCurrentTime(String millis, String pattern) {
        if (millis == null) {
            return "";
        }
        try {
            // trim lets a number with surrounding spaces parse. The result is in the device's
            // default time zone.
            return getTime(new Date(Long.parseLong(millis.trim())), pattern);
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}
