package com.torvavan.chezhen.util;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {

    /**
     * Filter logcat on this tag to see messages from e().
     */
    private static final String TAG = "chezhen";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Prints the message to standard output.
     */
    public static void sysout(String msg) {
        System.out.println(msg);
    }
}
