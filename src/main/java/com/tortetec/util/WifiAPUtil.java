package com.tortetec.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * The phone's own hotspot state and the address of the unit the phone is connected to.
 */
public class WifiAPUtil {

    /** The hotspot states, in the order of WifiManager's WIFI_AP_STATE_* values (10 to 14). */
    public enum WIFI_AP_STATE {
        WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED,
        WIFI_AP_STATE_FAILED
    }

    private final WifiManager wifiManager;

    public WifiAPUtil(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WIFI_AP_STATE getWifiApState() {
        try {
            // getWifiApState is looked up by reflection. A missing method or any other exception
            // from the call gives FAILED.
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            int state = (Integer) method.invoke(wifiManager);
            // Before Android 4.0 the values were 0 to 4, later 10 to 14.
            if (state >= 10) {
                state -= 10;
            }
            return WIFI_AP_STATE.values()[state];
        } catch (Exception e) {
            return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
        }
    }

    /** The MAC address (BSSID) of the access point the phone is on, that is the unit's; null if none. */
    public String getDeviceMac() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
