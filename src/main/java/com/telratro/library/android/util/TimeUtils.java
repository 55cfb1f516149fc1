package com.telratro.library.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting.
 */
public class TimeUtils {

    /**
     * Formats a time in milliseconds with a SimpleDateFormat pattern, e.g. "mm:ss".
     */
    public static String getTime(String pattern, long time) {
        // A new SimpleDateFormat on each call, since instances are not thread-safe; the default
        // time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
