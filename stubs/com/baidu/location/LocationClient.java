// Stand-in for the Baidu location SDK client: there is no GPS or network positioning here. It
// reports the current stand-in location (Beijing by default; a test sets another with
// setTestLocation, a run can pass -Dbaidu.location=lat,lng,city,address) to the registered
// listeners on the main thread: once on start() and on requestLocation(), then every scan span
// (when the option's span is 1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private static double currentLatitude = 39.915119;
    private static double currentLongitude = 116.403963;
    private static String currentCity = "北京市";
    private static String currentAddress = "北京市东城区东长安街";

    static {
        String given = System.getProperty("baidu.location");
        if (given != null) {
            String[] parts = given.split(",", 4);
            if (parts.length == 4) {
                setTestLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                        parts[2].trim(), parts[3].trim());
            }
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable periodicReport = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            int span = option.getScanSpan();
            if (span >= 1000) {
                mainHandler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        // The context is not needed: no positioning service is bound here.
    }

    /** Sets the location every client reports from now on. */
    public static synchronized void setTestLocation(double latitude, double longitude, String city, String address) {
        currentLatitude = latitude;
        currentLongitude = longitude;
        currentCity = city;
        currentAddress = address;
    }

    private static synchronized BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(currentLatitude);
        location.setLongitude(currentLongitude);
        location.setCity(currentCity);
        location.setAddrStr(currentAddress);
        location.setSpeed(0f);
        // Always a GPS fix (61) with speed 0; the SDK also reports network fixes (161).
        location.setLocType(BDLocation.TypeGpsLocation);
        return location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(periodicReport);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(periodicReport);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Returns only 0 or 1; the SDK also returns codes for no listener and too-frequent requests.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    report();
                }
            }
        });
        return 0;
    }

    private void report() {
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(currentLocation());
        }
    }
}
