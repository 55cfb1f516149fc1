/*
 * Turns one driving route into overlay options for OverlayManager.addToMap. The way points of all
 * steps are joined into a single polyline, and start and end markers are added. setData must come
 * before addToMap; with no route the list is empty. Subclasses can supply their own icons through
 * getStartMarker and getTerminalMarker, and null falls back to the bundled drawables.
 */
package com.torvavan.chezhen.util.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.torvavan.chezhen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条驾车路线：起点、终点标记和沿途的折线
 */
public class DrivingRouteOverlay extends OverlayManager {
    /**
     * Null until setData is called; it is read only when getOverlayOptions runs, so a new route
     * appears only after the next addToMap.
     */
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (mRouteLine == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        if (mRouteLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
                if (step.getWayPoints() == null) {
                    continue;
                }
                for (LatLng point : step.getWayPoints()) {
                    // Skips a point equal to the one just added, so where one step begins at the
                    // end of the previous one the shared point appears once, e.g. steps [A,B] and
                    // [B,C] give A,B,C.
                    if (points.isEmpty() || !points.get(points.size() - 1).equals(point)) {
                        points.add(point);
                    }
                }
            }
        }
        // The line is added only when at least two distinct points remain; otherwise the route
        // gets only its markers.
        if (points.size() >= 2) {
            // zIndex 0 keeps the line below the start and end markers, which use 10.
            options.add(new PolylineOptions().points(points).width(10).color(0xAA3A7BE0).zIndex(0));
        }
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            BitmapDescriptor start = getStartMarker();
            options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation())
                    .icon(start != null ? start : BitmapDescriptorFactory.fromResource(R.drawable.icon_st))
                    .zIndex(10));
        }
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            BitmapDescriptor terminal = getTerminalMarker();
            options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation())
                    .icon(terminal != null ? terminal : BitmapDescriptorFactory.fromResource(R.drawable.icon_en))
                    .zIndex(10));
        }
        return options;
    }

    /**
     * 起点图标，null 用默认的
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，null 用默认的
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker taps unhandled by this overlay.
        return false;
    }
}
