package com.torvavan.chezhen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network state checks.
 */
public class NetUtil {

    /**
     * Start of the Wi-Fi name the on-board ETC / recorder unit broadcasts. The phone joins this
     * network to talk to the unit at 192.168.1.254.
     */
    public static final String ETC_WIFI_SSID_PREFIX = "ETC";

    /**
     * True when any network connection is up.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, e.g. in flight mode.
        return info != null && info.isConnected();
    }

    /**
     * True when the active connection is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The SSID of the connected Wi-Fi as WifiManager reports it (usually wrapped in double
     * quotes), or "" when there is none.
     */
    public static String getConnectWifiSsid(Context context) {
        // Taken from the application context, because a WifiManager got from an activity context
        // can keep that activity alive.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return "";
        }
        return wifiInfo.getSSID();
    }

    /**
     * True when the phone is on Wi-Fi and that Wi-Fi is the on-board unit's network.
     */
    public static boolean isETCWifi(Context context) {
        if (!isWifi(context)) {
            return false;
        }
        // Quotes are stripped so the prefix check also works on a quoted SSID. The placeholder
        // "<unknown ssid>" does not match.
        String ssid = getConnectWifiSsid(context).replace("\"", "");
        return ssid.startsWith(ETC_WIFI_SSID_PREFIX);
    }
}
