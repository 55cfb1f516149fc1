package com.torvavan.chezhen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and comparison helpers. Day strings use the pattern "yyyy-MM-dd".
 */
public class DateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The date as "yyyy-MM-dd".
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat(DAY_PATTERN).format(date);
    }

    /**
     * Today (now) in the given pattern.
     */
    public static String getTodayDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Minutes passed since the given "yyyy-MM-dd HH:mm:ss" time; 0 when it cannot be read.
     */
    public static long StandardFormatStr(String time) {
        try {
            Date date = new SimpleDateFormat(TIME_PATTERN).parse(time);
            // Integer division drops the partial minute, so 119 seconds ago gives 1. A time in the
            // future gives a negative count.
            return (System.currentTimeMillis() - date.getTime()) / (60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The moment the given number of days before now.
     */
    public static Date getLastDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls across month and year ends, e.g. 3 days before March 2 lands in February.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /**
     * The day the given number of days before today, as "yyyy-MM-dd".
     */
    public static String getLastDateStr(int days) {
        return getTime(getLastDate(days));
    }

    /**
     * The same day one year after the given "yyyy-MM-dd" day, as "yyyy-MM-dd"; the input is
     * returned unchanged when it cannot be read.
     */
    public static String getNextYearDate(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DAY_PATTERN).parse(date));
            // From February 29 the next year has no such day, so Calendar gives February 28.
            calendar.add(Calendar.YEAR, 1);
            return getTime(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * True when day date1 is the same as or later than day date2 (both "yyyy-MM-dd"), e.g. a
     * registration date compared with getLastDateStr(270) is true for a car registered within the
     * last 270 days. False when either day cannot be read.
     */
    public static boolean judgeTime2Date(String date1, String date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN);
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            // Both days parse to midnight, so the same day compares equal and !before gives true.
            return !d1.before(d2);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * True when date2 is the same moment as or later than date1, e.g. judgeTime2Time(
     * getLastDate(270), registrationDate) is true for a car registered within the last 270 days.
     */
    public static boolean judgeTime2Time(Date date1, Date date2) {
        // Neither date may be null. The same moment counts as true.
        return !date2.before(date1);
    }
}
