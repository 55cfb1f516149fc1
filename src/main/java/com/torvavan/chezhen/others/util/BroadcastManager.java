/*
 * A single shared wrapper over LocalBroadcastManager, so these broadcasts never leave the app's
 * process. A screen registers a receiver for one or more actions and then has to unregister it
 * with the same object, or the manager keeps a reference to it.
 */
package com.torvavan.chezhen.others.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registers receivers for in-app broadcasts (sent through LocalBroadcastManager), such as the
 * WeChat pay results.
 */
public class BroadcastManager {

    private static BroadcastManager instance;

    private final LocalBroadcastManager mLocalBroadcastManager;

    private BroadcastManager(Context context) {
        // Takes the application context, so the long-lived singleton never holds on to the
        // Activity or Service that first asked for it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Synchronized, so two threads that call it first at the same time still share one instance;
     * only the first caller's context is used.
     */
    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    /**
     * Lets the receiver hear every one of the given actions.
     */
    public void register(BroadcastReceiver receiver, String... actions) {
        // One filter holds every action; called with no actions, the receiver is registered but
        // hears nothing.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        mLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    public void unreigster(BroadcastReceiver receiver) {
        // Removes the receiver from all the actions it was registered for.
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }
}
