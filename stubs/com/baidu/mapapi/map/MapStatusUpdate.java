// Stand-in for the Baidu map SDK: a change to a map's centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private static final float MIN_ZOOM = 3.0f;
    private static final float MAX_ZOOM = 21.0f;

    private final MapStatus status;
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLng target, Float zoom, LatLngBounds bounds) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            LatLng newTarget = status.target != null ? status.target : current.target;
            return new MapStatus(newTarget, clamp(status.zoom));
        }
        if (bounds != null) {
            // Unlike the SDK, which fits bounds to the view's pixel size, this stub takes zoom as
            // log2(360 / widest degree span): 0.1° gives about 11.8.
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            float newZoom = span <= 0 ? current.zoom
                    : clamp((float) (Math.log(360.0 / span) / Math.log(2)));
            return new MapStatus(bounds.getCenter(), newZoom);
        }
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? clamp(zoom) : current.zoom;
        return new MapStatus(newTarget, newZoom);
    }

    private static float clamp(float value) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
    }
}
