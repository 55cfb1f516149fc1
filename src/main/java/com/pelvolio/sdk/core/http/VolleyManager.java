/*
 * Hands out one Volley request queue for the whole process: getInstance lazily makes the single
 * manager, and getRequestQueue builds the queue on its first call from the SDK vehicle instance's
 * context, so that context must exist by then.
 */
package com.pelvolio.sdk.core.http;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pelvolio.sdk.vehicle.KlSdkVehicle;

/**
 * The SDK's one Volley request queue, made on first use with the SDK's context.
 */
public class VolleyManager {

    private static VolleyManager sInstance;

    private RequestQueue mRequestQueue;

    private VolleyManager() {
    }

    public static synchronized VolleyManager getInstance() {
        if (sInstance == null) {
            sInstance = new VolleyManager();
        }
        return sInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(KlSdkVehicle.getInstance().getContext());
        }
        return mRequestQueue;
    }
}
