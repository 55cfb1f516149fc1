// Stand-in for the Baidu map SDK: names the image of a marker (the image is never drawn).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * The SDK frees the bitmap here; this stub holds none.
     */
    public void recycle() {
    }
}
