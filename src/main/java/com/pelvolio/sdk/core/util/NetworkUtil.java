/*
 * Reports whether the device has a connected network and, if it does, whether it is mobile or not,
 * using the platform ConnectivityManager.
 */
package com.pelvolio.sdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the SDK's requests and events.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        // A null context, or a null manager on the next lines, counts as no network instead of
        // failing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The kind of network: NetworkMonitor.STATUS_NO_NETWORK, STATUS_WIFI or STATUS_MOBILE.
     */
    public static int getNetwork(Context context) {
        // Checked first, so the lines below run only with a context, a manager and a connected
        // network.
        if (!isNetworkAvailable(context)) {
            return NetworkMonitor.STATUS_NO_NETWORK;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int type = manager.getActiveNetworkInfo().getType();
        // Any connected type other than TYPE_MOBILE, Ethernet for example, is reported as
        // STATUS_WIFI.
        return type == ConnectivityManager.TYPE_MOBILE ? NetworkMonitor.STATUS_MOBILE : NetworkMonitor.STATUS_WIFI;
    }
}
