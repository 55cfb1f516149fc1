package com.torvavan.chezhen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the insurance car list; it keeps the app's process marked as running while the user
 * works in the insurance screens and is not bound.
 */
public class OnlineService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored, and the system does not recreate the service if the process is
        // killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
