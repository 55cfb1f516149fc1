package com.tortetec.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.torvavan.chezhen.util.MyApp;

public class Util {

    private static final String DEFAULT_DEVICE_IP = "192.168.1.254";

    /**
     * The on-board unit's address (host, no scheme), read from the app's default settings,
     * key "deviceIP".
     */
    public static String getDeciceIP() {
        Context context = MyApp.getInstance();
        if (context == null) {
            return DEFAULT_DEVICE_IP;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString("deviceIP", DEFAULT_DEVICE_IP);
    }
}
