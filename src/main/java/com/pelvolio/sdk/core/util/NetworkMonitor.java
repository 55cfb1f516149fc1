/*
 * Tracks whether the device is on a wifi-class network, a mobile network or none, and tells
 * registered listeners when that category changes. A single instance is built lazily by the nested
 * holder class. The first getInstance call keeps a weak context and reads the starting status. The
 * broadcast receiver is registered with the first listener and unregistered with the last one. On
 * each connectivity broadcast the status is recomputed and, only if it differs, every listener
 * gets the new and previous values.
 */
package com.pelvolio.sdk.core.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NetworkMonitor {

    /**
     * Holds the application context, or the non-Activity context given, weakly. Registering and
     * unregistering the receiver are skipped once it has been collected.
     */
    private WeakReference<Context> mContextWeakReference;

    //无网络
    public static final int STATUS_NO_NETWORK = 0;
    //wifi网络
    public static final int STATUS_WIFI = 1;
    //mobile网络
    public static final int STATUS_MOBILE = 2;

    /**
     * Last status seen. It starts as no network until init reads the real state.
     */
    private int mNetStatus = STATUS_NO_NETWORK;

    private ConnectivityManager mConnectivityManager;

    public interface OnNetworkStatusChangedListener {

        void onStatusChanged(int status, int oldStatus);
    }

    private ArrayList<OnNetworkStatusChangedListener> mListeners
            = new ArrayList<OnNetworkStatusChangedListener>();

    /**
     * 更改网络连接时执行此操作，比如wifi变成移动网络、或者连接变成断开等。
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Captured before isNetStatusChanged overwrites mNetStatus, so listeners receive the
            // earlier value as oldStatus.
            int oldStatus = mNetStatus;
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (isNetStatusChanged()) {
                    if (mListeners.size() > 0) {
                        // Iterates a copy, so a listener that registers or removes itself during
                        // the callback does not shift the indices this loop walks.
                        ArrayList<OnNetworkStatusChangedListener> tmpListeners
                                = (ArrayList<OnNetworkStatusChangedListener>) mListeners.clone();
                        int size = tmpListeners.size();
                        for (int i = 0; i < size; i++) {
                            OnNetworkStatusChangedListener listener = tmpListeners.get(i);
                            listener.onStatusChanged(mNetStatus, oldStatus);
                        }
                    }
                }
            }
        }
    };

    public static NetworkMonitor getInstance(Context context) {
        // Only the first call sets the context and runs init. Later calls ignore their argument
        // and return the same instance.
        if (NETWORK_MONITOR_CLASS.NETWORK_MONITOR_INSTANCE.mContextWeakReference == null) {
            NETWORK_MONITOR_CLASS.NETWORK_MONITOR_INSTANCE.mContextWeakReference = (new WeakReference<Context>(
                    context instanceof Activity ? context.getApplicationContext() : context));
            NETWORK_MONITOR_CLASS.NETWORK_MONITOR_INSTANCE.init(context);
        }
        return NETWORK_MONITOR_CLASS.NETWORK_MONITOR_INSTANCE;
    }

    private NetworkMonitor() {
    }

    public void registerNetworkStatusChangeListener(OnNetworkStatusChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            // The receiver is registered only when the first listener arrives. If the context has
            // been collected, the listener is still added, but no broadcast will reach it.
            if (mListeners.size() == 0) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                Context context = mContextWeakReference.get();
                if (context != null) {
                    context.registerReceiver(mReceiver, filter);
                }
            }

            mListeners.add(listener);
        }
    }

    public void removeNetworkStatusChangeListener(OnNetworkStatusChangedListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
            Context context = mContextWeakReference.get();
            // Unregisters only when the last listener leaves and the context is still reachable.
            if (mListeners.size() == 0 && context != null) {
                context.unregisterReceiver(mReceiver);
            }
        }
    }

    private void init(Context context) {
        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        mNetStatus = populateNetworkStatus();
    }

    /**
     * Stores the fresh status and returns true only when it differs. Repeated broadcasts with an
     * unchanged status produce no callbacks.
     */
    private boolean isNetStatusChanged() {
        int netStatus = populateNetworkStatus();
        boolean changed = false;
        if (mNetStatus != netStatus) {
            mNetStatus = netStatus;
            changed = true;
        }

        return changed;
    }

    /**
     * A connected wifi, WiMAX or ethernet network maps to STATUS_WIFI, and any of the five mobile
     * types maps to STATUS_MOBILE. No active network, a disconnected one, or any other type yields
     * STATUS_NO_NETWORK.
     */
    private int populateNetworkStatus() {
        int netStatus = STATUS_NO_NETWORK;

        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    netStatus = STATUS_WIFI;
                    break;

                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    netStatus = STATUS_MOBILE;
                    break;

                default:
                    break;
            }
        }
        return netStatus;
    }

    /**
     * The JVM initialises this holder on first access, which creates the single instance lazily.
     */
    static class NETWORK_MONITOR_CLASS {
        private final static NetworkMonitor NETWORK_MONITOR_INSTANCE = new NetworkMonitor();

        private NETWORK_MONITOR_CLASS() {
        }
    }

}
