package com.telratro.library.android.util;

import android.util.Log;

/**
 * Logging shortcuts under one tag.
 */
public class LogUtils {
    public static final String TAG = "LogUtils";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null", which Log.e would not accept.
        Log.e(TAG, String.valueOf(msg));
    }
}
