/*
 * Formats durations in seconds and timestamps as HH:mm:ss text, reusing one shared buffer and one
 * shared date formatter across calls.
 */
package com.pelvolio.sdk.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static SimpleDateFormat sdf = new SimpleDateFormat();

    private static StringBuffer sb = new StringBuffer();

    private static final String DATE_FORMAT_HOUR = "HH:mm:ss";

    private static final int TIME_UNIT = 60;

    public static String getFormatTime(int mSeconds) {

        int timeUnit = TIME_UNIT;

        int oneHour = timeUnit * timeUnit;
        if (sb != null) {
            // The shared buffer is emptied first, so text from the previous call does not carry
            // over.
            sb.delete(0, sb.length());
        }

        if(mSeconds < 0){
            mSeconds = Math.abs(mSeconds);
        }
        // For 3725 seconds: hour = 3725 / 3600 = 1, minute = 125 / 60 = 2 and second = 125 % 60 =
        // 5, giving "01:02:05". Hours are not wrapped, so 360000 seconds gives "100:00:00".
        int hour = mSeconds / oneHour;
        int minute = (mSeconds % oneHour) / timeUnit;
        int second = (mSeconds % oneHour) % timeUnit;

        sb.append(changeToDouble(hour)).append(":");
        sb.append(changeToDouble(minute)).append(":");
        sb.append(changeToDouble(second));

        return sb.toString();
    }

    /**
     * 1-9的数字前面加0 例如 1 --- 01
     */
    public static String changeToDouble(int time) {
        return time < 10 ? StringUtil.join("0", time) : String.valueOf(time);
    }

    /**
     * 将时间戳格式化为HH:mm:ss
     */
    public static String getCurrDate(long time) {
        // The pattern is re-applied on every call, so the formatter uses the default time zone and
        // locale.
        sdf.applyPattern(DATE_FORMAT_HOUR);
        Date date = new Date(time);
        return sdf.format(date);
    }
}
