// Stand-in for the Baidu route planning service: no routing server here. A driving route is the
// straight line between the two points: its distance is the straight-line distance * 1.3 (metres)
// and its duration that distance at 40 km/h (seconds). The result reaches the listener
// asynchronously on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;

public class RoutePlanSearch {
    private static final double ROAD_FACTOR = 1.3;
    private static final double SPEED_METRES_PER_SECOND = 40 * 1000 / 3600.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = option.from == null ? null : option.from.getLocation();
        LatLng to = option.to == null ? null : option.to.getLocation();
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            int distance = (int) Math.round(DistanceUtil.getDistance(from, to) * ROAD_FACTOR);
            int duration = (int) Math.round(distance / SPEED_METRES_PER_SECOND);
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.routeLines = new ArrayList<DrivingRouteLine>();
            result.routeLines.add(new DrivingRouteLine(from, to, distance, duration));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
